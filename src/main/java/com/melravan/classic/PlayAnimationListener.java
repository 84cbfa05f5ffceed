package com.melravan.classic;

import org.andengine.c.e.a_2;

class PlayAnimationListener implements org.andengine.c.e.b {

	PlayAnimationListener(ClassicPlayButton owner) {
		this.owner = owner;
	}

	final ClassicPlayButton owner;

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

	/**
	 * Only this single-argument callback does work; it resumes the game through the owning
	 * button's activity.
	 */
	@Override
	public void a(a_2 pAnimatedSprite) {
		owner.activity.resumeGame();
	}
}
