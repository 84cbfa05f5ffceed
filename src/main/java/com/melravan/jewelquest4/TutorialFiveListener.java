/*
 * Listener whose a callback sets the game screen's state to 5, while its b callback plays
 * windFlySound only when JewelQuest4Activity.soundEnabled is true.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class TutorialFiveListener implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;
	
	//create a new tutorial five listener.
	TutorialFiveListener(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}
	
	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		gameScreen.state = 5;
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		if(JewelQuest4Activity.soundEnabled)
            gameScreen.activity.windFlySound.d();
	}
}
