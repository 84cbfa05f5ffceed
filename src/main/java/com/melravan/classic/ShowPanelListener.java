package com.melravan.classic;

import com.melravan.classic.widgets.ValueSprite;

import org.andengine.c.e.a_2;

/**
 * Listener whose only active callback schedules the removal of the effect given at construction.
 * The three loop-count callbacks are left empty.
 */
class ShowPanelListener implements org.andengine.c.e.b {
// ===========================================================
// Fields
// ===========================================================
	final ClassicBoard owner;
	private final ValueSprite effect;
// ===========================================================
// Constructors
// ===========================================================
	
	
	ShowPanelListener(final ClassicBoard owner,final ValueSprite effect) {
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
