/*
 * Keeps its HelpButton so the one-argument a can reach the button's activity and call
 * showHelpDialog; the three other callbacks are empty.
 */
package com.melravan.jewelquest4;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class HelpListener implements b {
    final HelpButton button;

    HelpListener(final HelpButton button) {
        this.button = button;
    }

    @Override
    public void a(final a_2 pSprite) {
        button.activity.showHelpDialog();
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
