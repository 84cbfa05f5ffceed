package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class RateListener implements b {
    final RateButton button;

    RateListener(final RateButton button) {
        this.button = button;
    }

    /**
     * The only action is showMoreGames on the owning activity; the other three callbacks are empty.
     */
    @Override
    public void a(final a_2 pSprite) {
        button.activity.showMoreGames();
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
