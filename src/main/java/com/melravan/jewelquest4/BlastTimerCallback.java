/*
 * Holds the scene and one break sprite. The one-argument a passes the stored sprite, not the
 * engine's argument, to playBlast; the other three callbacks are empty, so loops and frame changes
 * never reach the scene.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.MarkBombSprite;

/**
 * Only the single-argument callback acts: when the animation ends, the sprite goes to playBlast.
 */
class BlastTimerCallback implements org.andengine.c.e.b
{
	final JewelBoardScene gameScreen;
	private final MarkBombSprite sprite;

	BlastTimerCallback(JewelBoardScene _screen, MarkBombSprite _sprite)
	{
		this.gameScreen = _screen;
		this.sprite = _sprite;
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite)
	{
		gameScreen.playBlast(sprite);
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pInitialLoopCount) {
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pRemainingLoopCount, int pInitialLoopCount) {
	}

	@Override
	public void b(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) {
	}
}
