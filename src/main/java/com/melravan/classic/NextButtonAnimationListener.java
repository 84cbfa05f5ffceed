/*
 * Listens to the next button's frame sequence; only the single-argument callback acts, handing a
 * NextLevelTask built on this listener to the activity's a() method.
 */
package com.melravan.classic;

import org.andengine.c.e.a_2;

class NextButtonAnimationListener implements org.andengine.c.e.b {
	NextButtonAnimationListener(ClassicNextButton owner) {
		this.owner = owner;
	}

	final ClassicNextButton owner;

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

		owner.activity.a(new NextLevelTask(this));
	}
}
