/*
 * One class serves both legs of a swap, with last choosing the branch; swapJewels is called on
 * either path before the state changes.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

/**
 * Ends a swap animation. A real swap (last) goes on to processSwap in state 7 and starts a new
 * chain of combo sounds; a swap back leaves nothing selected and waits for input in state 5.
 */
class SwapCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;
	private final boolean last;

	SwapCallback(JewelBoardScene _screen, boolean _last)
	{
		this.gameScreen = _screen;
		this.last = _last;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.swapJewels();
		if (last) {
			gameScreen.cascadeIndex = 0;
			gameScreen.state = 7;
		} else {
			// Both picks are cleared so no selection carries into state 5.
			gameScreen.firstJewel = null;
			gameScreen.secondJewel = null;
			gameScreen.state = 5;
		}
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
