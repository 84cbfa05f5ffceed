/*
 * Callback passed by HowToPlaySprite. Its one-argument a wraps this listener in a
 * ShareScoreRunnable and hands that to the activity's a method rather than sharing inline.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class HowToPlayListener implements b {
    final HowToPlaySprite sprite;

    HowToPlayListener(final HowToPlaySprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void a(final a_2 pSprite) {
        // The runnable keeps this listener and reaches the activity later through
        // listener.sprite.activity.
        sprite.activity.a(new ShareScoreRunnable(this));
    }

    @Override
    public void a(final a_2 pSprite, final int pTrackIndex) {
    }

    @Override
    public void a(final a_2 pSprite, final int pWaveCount, final int pLoopCount) {
    }

    @Override
    public void b(final a_2 pSprite, final int pTrackIndex, final int pWaveIndex) {
    }
}
