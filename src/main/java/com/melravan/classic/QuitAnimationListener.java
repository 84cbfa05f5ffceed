/*
 * Listens to the quit button's frame sequence; only the single-argument callback acts: it calls
 * d() on the background music when music is enabled, the music is set and i() is false, then
 * finishes the activity.
 */
package com.melravan.classic;

import com.melravan.jewelquest4.MainActivity;

import org.andengine.c.e.a_2;

class QuitAnimationListener implements org.andengine.c.e.b {
	QuitAnimationListener(ClassicQuitButton owner) {
		this.owner = owner;
	}

	final ClassicQuitButton owner;

	@Override
	public void a(a_2 pAnimatedSprite, int pRemainingLoopCount,
			int pInitialLoopCount) {

	}

	@Override
	public void a(a_2 pAnimatedSprite, int pInitialLoopCount) {

	}

	@Override
	public void b(a_2 pAnimatedSprite, int pOldFrameIndex,
			int pNewFrameIndex) {

	}

	@Override
	public void a(a_2 pAnimatedSprite) {
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null
				&& !MainActivity.backgroundMusic.i()) {
			MainActivity.backgroundMusic.d();
		}

		owner.activity.finish();
	}
}
