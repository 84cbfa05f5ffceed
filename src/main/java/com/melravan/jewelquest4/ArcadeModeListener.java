package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class ArcadeModeListener implements b {
    final ArcadeModeButton button;

    ArcadeModeListener(final ArcadeModeButton button) {
        this.button = button;
    }

    @Override
    public void a(final a_2 pSprite) {
        // Checks that this game's own package is installed; if not, showMoreGames runs instead.
        if (button.activity.isPackageInstalled("com.melravan.jewelquest4")) {
            // puzzleMode is cleared before switchScreen so that call sees the new mode.
            button.activity.puzzleMode = false;
            button.activity.switchScreen();
        } else {
            button.activity.showMoreGames();
        }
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
