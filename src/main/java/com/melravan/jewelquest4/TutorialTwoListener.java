package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class TutorialTwoListener implements org.andengine.c.a.g
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	//create a new tutorial two listener for the specific screen.
	TutorialTwoListener(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}
	
	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		// Only the first callback acts, setting the screen state to 2.
		this.gameScreen.state = 2;
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		
	}
}
