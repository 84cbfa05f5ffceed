package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class StageThreeIntroListener implements org.andengine.c.a.g
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	StageThreeIntroListener(JewelBoardScene paramScreen)
	{
		this.gameScreen = paramScreen;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		// With exactly 3 stars the third star is the last, so it enables the result buttons. It
		// uses starokSounds[2] and camera.startShake(0.5f, 4.0f).
		if(gameScreen.starCount - 3 == 0)
		{
			gameScreen.activity.backButton.b(true);
            gameScreen.activity.resetButton.b(true);
            gameScreen.activity.nextButton.b(true);
            gameScreen.activity.shareButton.b(true);
            gameScreen.activity.sendShowMessage();
        }
		
		if(JewelQuest4Activity.soundEnabled)
            gameScreen.activity.starokSounds[2].d();
		gameScreen.activity.camera.startShake(0.5f, 4.0f);
		
		gameScreen.activity.starEffect3.b(true);
	    gameScreen.activity.starEffect3.a(50L, false, new StageThreeFadeListener(this));
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
		
	}
}
