package com.melravan.classic;

import com.melravan.classic.widgets.ToggleSpriteAlt;

import org.andengine.c.e.a_2;

/**
 * Result listener: its only active callback passes the stored effect to scheduleRemoval. The three
 * loop-count callbacks are empty.
 */
class ResultTapListener implements org.andengine.c.e.b {
// ===========================================================
// Fields
// ===========================================================
	final ClassicBoard owner;
	private final ToggleSpriteAlt effect;
// ===========================================================
// Constructors
// ===========================================================
	
	
	ResultTapListener(final ClassicBoard owner, final ToggleSpriteAlt effect) {
		this.owner=owner;
		this.effect=effect;
	}

// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================

	@Override
	public void a(final a_2 pItem) {
		// Receives the stored effect, not the pItem that triggered the callback.
		owner.scheduleRemoval(effect);
	}

	@Override
	public void a(final a_2 pItem, final int pInitialLoopCount) {
	}

	@Override
	public void a(final a_2 pItem, final int pRemainingLoopCount, final int pInitialLoopCount) {
	}

	@Override
	public void b(final a_2 pItem, final int pRemainingLoopCount, final int pInitialLoopCount) {
	}
}
