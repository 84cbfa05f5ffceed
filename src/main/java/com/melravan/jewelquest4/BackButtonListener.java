/*
 * Callback that BackButtonSprite passes to its inherited a method. It reaches the game activity
 * through the sprite it was built with, so it holds no activity reference of its own.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class BackButtonListener implements b {
    /**
     * Set once in the constructor; the sprite's activity field is read each time the callback
     * fires.
     */
    final BackButtonSprite sprite;

    BackButtonListener(final BackButtonSprite sprite) {
        this.sprite = sprite;
    }

    /**
     * The only action is activity.resumeGame; the other three callbacks are empty.
     */
    @Override
    public void a(final a_2 pSprite) {
        sprite.activity.resumeGame();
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
