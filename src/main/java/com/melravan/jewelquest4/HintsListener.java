/*
 * Listener that keeps its game screen; its a callback passes true to b on the activity's
 * loseResetButton and loseBackButton, and its b callback is empty.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class HintsListener implements org.andengine.c.a.g
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	HintsListener(JewelBoardScene pJBS)
	{
		this.gameScreen = pJBS;
	}
	
	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		gameScreen.activity.loseResetButton.b(true);
        gameScreen.activity.loseBackButton.b(true);
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		
	}
}
