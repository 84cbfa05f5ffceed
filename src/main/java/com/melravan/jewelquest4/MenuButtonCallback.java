/*
 * Modifier listener: a calls noMovesSign.b(false) and leaves state untouched, so whatever state is
 * running goes on; b is empty.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

/**
 * The "no moves" sign has spun: it is hidden again while the shuffle (state 10) goes on.
 */
class MenuButtonCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;

	MenuButtonCallback(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.noMovesSign.b(false);
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
