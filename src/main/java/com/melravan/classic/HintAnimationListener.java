/*
 * Listens to the hint button's frame sequence; only the single-argument callback acts, passing the
 * activity's pauseScene to board.scene.a(), while the other three callbacks are empty.
 */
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
		owner.board.scene.a(owner.board.activity.pauseScene);
	}

}
