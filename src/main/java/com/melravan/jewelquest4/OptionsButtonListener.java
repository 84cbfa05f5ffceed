/*
 * Callback passed by OptionsButtonSprite. Its one-argument a wraps this listener in an
 * OptionsRefreshRunnable and hands that to the activity's a method; the other callbacks are empty.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class OptionsButtonListener implements b {
    final OptionsButtonSprite sprite;

    OptionsButtonListener(final OptionsButtonSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void a(final a_2 pSprite) {
        // The runnable reaches the activity later through listener.sprite.activity, so nothing is
        // read here.
        sprite.activity.a(new OptionsRefreshRunnable(this));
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
