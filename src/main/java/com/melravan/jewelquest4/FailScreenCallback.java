/*
 * Modifier listener: only a acts, calling scene.d(), clearing goalPanelShown and then setting
 * state to 1; b is empty, and the entity and item arguments are ignored.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

/**
 * The goal panel has slid out: it is removed and the board slides in (state 1).
 */
class FailScreenCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;

	FailScreenCallback(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.scene.d();
		gameScreen.goalPanelShown = false;
		gameScreen.state = 1;
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
