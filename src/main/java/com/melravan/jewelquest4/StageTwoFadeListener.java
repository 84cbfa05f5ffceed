package com.melravan.jewelquest4;

/**
 * Only the single-argument callback acts: it reverses the starEffect2.b(true) set by
 * StageTwoIntroListener. The other callbacks stay empty.
 */
class StageTwoFadeListener implements org.andengine.c.e.b
{
	//the stage two listener.
	final StageTwoIntroListener stageTwoIntro;

	StageTwoFadeListener(StageTwoIntroListener sSingleTap)
	{
		this.stageTwoIntro = sSingleTap;
	}

	@Override
	public void a(org.andengine.c.e.a_2 pModifier) 
	{
		stageTwoIntro.gameScreen.activity.starEffect2.b(false);
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pInitialLoopCount) 
	{
		
	}

	@Override
	public void b(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) 
	{
		
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) 
	{
		
	}
}
