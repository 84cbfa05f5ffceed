/*
 * Game-screen sprite that acts on an ACTION_DOWN touch. It calls buttonSound.d() when effects are
 * enabled, then passes a 0-1-0 frame sequence and a BackButtonListener to its inherited a method;
 * that listener later calls resumeGame.
 */
package com.melravan.jewelquest4;

import android.view.MotionEvent;

import org.andengine.c.e.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

class BackButtonSprite extends a_2 {
    final JewelQuest4Activity activity;

    BackButtonSprite(
            final JewelQuest4Activity activity,
            final float pX,
            final float pY,
            final c pTextureRegion,
            final e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.activity = activity;
    }

    @Override
    public boolean a(final org.andengine.d.b.a_2 pSceneTouchEvent,
                    final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
        // Unlike the exit, options, play and how-to sprites, this one does not also need d_() to
        // be true before acting.
        if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
            if (MainActivity.effectEnabled) {
                MainActivity.buttonSound.d();
            }
            final long[] frameDurations = {50, 50, 50};
            final int[] frames = {0, 1, 0};
            a(frameDurations, frames, 0, new BackButtonListener(this));
        }
        // Returns true for every event type, including moves and ups that trigger nothing.
        return true;
    }
}
