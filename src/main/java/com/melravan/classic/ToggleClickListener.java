/*
 * Links a frame sequence to a ClassicBoard and one ToggleSpriteAlt so that the board removes that
 * sprite through scheduleRemoval; the other three callbacks are empty.
 */
package com.melravan.classic;

import com.melravan.classic.widgets.ToggleSpriteAlt;

import org.andengine.c.e.a_2;

class ToggleClickListener implements org.andengine.c.e.b {
	ToggleClickListener(ClassicBoard owner, ToggleSpriteAlt effect) {
		this.owner = owner;
		this.effect = effect;
	}

	final ClassicBoard owner;
	/**
	 * This sprite is the one removed, and it may differ from the sprite the callback receives.
	 */
	private final ToggleSpriteAlt effect;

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
	 * Only this single-argument callback does work: it passes the stored effect sprite to
	 * scheduleRemoval.
	 */
	@Override
	public void a(a_2 pAnimatedSprite) {
		owner.scheduleRemoval(effect);
	}
}
