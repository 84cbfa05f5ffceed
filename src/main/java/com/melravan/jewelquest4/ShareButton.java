/*
 * Main-menu share button. On click it calls buttonSound.d() when effects are enabled, then passes
 * a 0-1-0 frame sequence and a ShareListener to the inherited a method; that listener builds the
 * share intent.
 */
package com.melravan.jewelquest4;

import com.common.ui.TouchButton;

import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

class ShareButton extends TouchButton {
    final MainActivity activity;

    ShareButton(
            final MainActivity activity,
            final float pX,
            final float pY,
            final c pTextureRegion,
            final e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (MainActivity.effectEnabled) {
            MainActivity.buttonSound.d();
        }
        // Durations and frames pair up by position: 50 with 0, 50 with 1, 50 with 0.
        final long[] frameDurations = {50, 50, 50};
        final int[] frames = {0, 1, 0};
        a(frameDurations, frames, 0, new ShareListener(this));
    }
}
