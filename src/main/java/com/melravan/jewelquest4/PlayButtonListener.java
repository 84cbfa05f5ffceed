/*
 * Callback passed by PlayButtonSprite. Its one-argument a wraps this listener in a
 * ShakeMoveRunnable and hands that to the activity's a method, which moves play on to the next
 * level.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class PlayButtonListener implements b {
    final PlayButtonSprite playButton;

    PlayButtonListener(final PlayButtonSprite playButton) {
        this.playButton = playButton;
    }

    @Override
    public void a(final a_2 pSprite) {
        // The runnable reads currentLevel only when it runs, not when it is created here.
        playButton.activity.a(new ShakeMoveRunnable(this));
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
