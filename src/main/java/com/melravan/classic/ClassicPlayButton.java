/*
 * Handles touches on the play button: each ACTION_DOWN plays the button sound when
 * MainActivity.effectEnabled is set and starts the 0,1,0 frame sequence, whose
 * PlayAnimationListener resumes the game through the activity.
 */
package com.melravan.classic;

import android.view.MotionEvent;

import com.melravan.jewelquest4.MainActivity;

import org.andengine.c.e.a_2;

class ClassicPlayButton extends a_2 {
	ClassicPlayButton(ClassicActivity activity, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		this.activity = activity;
	}

	final ClassicActivity activity;

	@Override
	public boolean a(final org.andengine.d.b.a_2 pTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Unlike the next and quit buttons, no d_() check guards this branch.
		if (pTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			if (MainActivity.effectEnabled) MainActivity.buttonSound.d();
			
			final long[] frameDurations = { 50, 50, 50 };
			final int[] frames = { 0, 1, 0 };
			a(frameDurations, frames, 0, new PlayAnimationListener(this));
		}
		return true;
	}

}
