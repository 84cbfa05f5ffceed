/*
 * Modifier listener: only a acts, calling bonusBanner.b(false) and setting state to 13; b is empty
 * and the entity argument is ignored.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

/**
 * The "bonus" banner has passed: the moves or time left turn into specials (state 13).
 */
class LoseBannerCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;

	LoseBannerCallback(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.bonusBanner.b(false);
		gameScreen.state = 13;
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
