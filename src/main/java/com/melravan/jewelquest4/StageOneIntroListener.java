/*
 * Listener for the first star: its a callback plays starokSounds[0] when sound is on, shakes the
 * camera, then calls b(true) on starEffect1 and a(50L, false, ...) with a StageOneFadeListener;
 * its b callback is empty.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;

class StageOneIntroListener implements org.andengine.c.a.g
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	StageOneIntroListener(JewelBoardScene scene)
	{
		this.gameScreen = scene;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pClickEvent) {
		// True only when starCount is 1, so the four result buttons and sendShowMessage are
		// reached here only if this first star is also the last.
		if(gameScreen.starCount - 1 == 0)
        {
        	gameScreen.activity.backButton.b(true);
            gameScreen.activity.resetButton.b(true);
            gameScreen.activity.nextButton.b(true);
            gameScreen.activity.shareButton.b(true);
            gameScreen.activity.sendShowMessage();
        }
        
        if(JewelQuest4Activity.soundEnabled)
            gameScreen.activity.starokSounds[0].d();
        // Uses 0.4f as the first argument, where the second and third star listeners use 0.5f.
        gameScreen.activity.camera.startShake(0.4f, 4.0f);
        
        gameScreen.activity.starEffect1.b(true);
        gameScreen.activity.starEffect1.a(50L, false, new StageOneFadeListener(this));
	}

	@Override
	public void b(org.andengine.f.i.e pEntity,
		c_2 pClickEvent) {
		
	}
}
