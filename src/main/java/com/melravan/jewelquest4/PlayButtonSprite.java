/*
 * Game-screen sprite for going to the next level. On an ACTION_DOWN touch while d_() is true, it
 * calls buttonSound.d() when effects are enabled, then passes a 0-1-0 frame sequence and a
 * PlayButtonListener to its inherited a method.
 */
package com.melravan.jewelquest4;

import android.view.MotionEvent;

import org.andengine.c.e.a_2;
import org.andengine.opengl.c.c.c;
import org.andengine.opengl.d.e;

class PlayButtonSprite extends a_2 {
    final JewelQuest4Activity activity;

    PlayButtonSprite(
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
                    final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Non-down events, or a false d_(), skip the sound and the listener entirely.
        if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN && this.d_()) {
            if (MainActivity.effectEnabled) {
                MainActivity.buttonSound.d();
            }
            final long[] frameDurations = {50, 50, 50};
            final int[] frames = {0, 1, 0};
            a(frameDurations, frames, 0, new PlayButtonListener(this));
        }
        // Returns true for every event whether or not it acted.
        return true;
    }
}
