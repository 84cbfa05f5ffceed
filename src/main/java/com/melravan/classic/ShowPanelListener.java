package com.melravan.classic;

import com.melravan.classic.widgets.ValueSprite;

import org.andengine.c.e.a_2;

/**
 * Listener whose only active callback schedules the removal of the panel given at construction.
 * The three loop-count callbacks are left empty.
 */
class ShowPanelListener implements org.andengine.c.e.b {
// ===========================================================
// Fields
// ===========================================================
	final ClassicBoard owner;
	private final ValueSprite panel;
// ===========================================================
// Constructors
// ===========================================================
	
	
	ShowPanelListener(final ClassicBoard owner,final ValueSprite panel) {
		this.owner=owner;
		this.panel=panel;
	}

// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================

	@Override
	public void a(final a_2 pItem) {
		// Receives the stored panel, not the pItem that triggered the callback.
		owner.scheduleRemoval(panel);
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
