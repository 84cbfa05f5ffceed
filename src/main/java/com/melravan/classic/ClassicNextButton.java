/*
 * Handles touches on the next button of a ClassicActivity: on ACTION_DOWN with d_() true, it plays
 * the button sound if MainActivity.effectEnabled is set and starts the 0,1,0 frame sequence, whose
 * NextButtonAnimationListener hands a NextLevelTask to activity.a().
 */
package com.melravan.classic;

import android.view.MotionEvent;

import com.melravan.jewelquest4.MainActivity;

import org.andengine.c.e.a_2;

class ClassicNextButton extends a_2 {
	ClassicNextButton(ClassicActivity activity, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		this.activity = activity;
	}

	final ClassicActivity activity;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean a(final org.andengine.d.b.a_2 pTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			if (d_()){
				if (MainActivity.effectEnabled) MainActivity.buttonSound.d();
				
				final long[] frameDurations = { 50, 50, 50 };
				final int[] frames = { 0, 1, 0 };
				a(frameDurations, frames, 0, new NextButtonAnimationListener(this));
			}
		}
		// Returns true for every event, including non-ACTION_DOWN events and presses while d_() is
		// false.
		return true;
	}
}
