package com.melravan.jewelquest4;

/**
 * Only the single-argument callback acts: it hides starEffect1 again. The loop and frame callbacks
 * are deliberately empty.
 */
class StageOneFadeListener implements org.andengine.c.e.b
{
	//the stage one listener.
	final StageOneIntroListener stageOneIntro;
	
	StageOneFadeListener(StageOneIntroListener sosl)
	{
		this.stageOneIntro = sosl;
	}

	@Override
	public void a(org.andengine.c.e.a_2 pModifier) {
		stageOneIntro.gameScreen.activity.starEffect1.b(false);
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
