package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class StageTwoIntroListener implements org.andengine.c.a.g
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	StageTwoIntroListener(JewelBoardScene paramScreen)
	{
		this.gameScreen = paramScreen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		// With exactly 2 stars the second star is the last, so it enables the four result buttons.
		// It uses starokSounds[1] and camera.startShake(0.5f, 4.0f).
		if(gameScreen.starCount - 2 == 0)
		{
			gameScreen.activity.backButton.b(true);
	            gameScreen.activity.resetButton.b(true);
	            gameScreen.activity.nextButton.b(true);
	            gameScreen.activity.shareButton.b(true);
	            gameScreen.activity.sendShowMessage();
	     }
			
		if(JewelQuest4Activity.soundEnabled)
	            gameScreen.activity.starokSounds[1].d();
		gameScreen.activity.camera.startShake(0.5f, 4.0f);
			
		gameScreen.activity.starEffect2.b(true);
		gameScreen.activity.starEffect2.a(50L, false, new StageTwoFadeListener(this));
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
		
	}
}
