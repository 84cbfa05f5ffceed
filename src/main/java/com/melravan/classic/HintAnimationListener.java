package com.melravan.classic;

import org.andengine.c.e.a_2;

class HintAnimationListener implements org.andengine.c.e.b {
	HintAnimationListener(ClassicHintButton owner) {
		this.owner = owner;
	}

	final ClassicHintButton owner;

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
		// pauseScene must be an org.andengine.c.c.e, or this cast throws ClassCastException when
		// the callback runs.
		owner.scene.scene.a((org.andengine.c.c.e) owner.scene.activity.pauseScene);
	}

}
