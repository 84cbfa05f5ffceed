/*
 * Callback that ExitButtonSprite passes to its inherited a method. Its one-argument a closes the
 * JewelQuest4Activity, first calling backgroundMusic.d() when three conditions hold.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class ExitButtonListener implements b {

    final ExitButtonSprite sprite;

    ExitButtonListener(final ExitButtonSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void a(final a_2 pSprite) {
        // All three must hold: music is enabled, backgroundMusic is not null, and i() is false.
        // The null test comes before i(), so a null field is never dereferenced.
        if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null
                && !MainActivity.backgroundMusic.i()) {
            MainActivity.backgroundMusic.d();
        }
        sprite.activity.finish();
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
