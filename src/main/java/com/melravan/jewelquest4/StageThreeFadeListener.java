package com.melravan.jewelquest4;

/**
 * Only the single-argument callback acts: it reverses the starEffect3.b(true) made by
 * StageThreeIntroListener. The other callbacks stay empty.
 */
class StageThreeFadeListener implements org.andengine.c.e.b
{
	//Stage three listener.
	final StageThreeIntroListener stageThreeIntro;
	
	StageThreeFadeListener(StageThreeIntroListener sslstn)
	{
		this.stageThreeIntro = sslstn;
	}
	
	@Override
	public void a(org.andengine.c.e.a_2 pModifier) {
		stageThreeIntro.gameScreen.activity.starEffect3.b(false);
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pInitialLoopCount) {
		
	}

	@Override
	public void b(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) {
		
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) {
		
	}
}
