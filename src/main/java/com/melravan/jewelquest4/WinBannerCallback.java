/*
 * Modifier listener: only a acts, calling finalTryBanner.b(false) and setting state to 12; b is
 * empty and the entity argument is ignored.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

/**
 * The "final try" banner has passed: the specials left on the board fire (state 12).
 */
class WinBannerCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;

	WinBannerCallback(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.finalTryBanner.b(false);
		gameScreen.state = 12;
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
