/*
 * Built by the scene with one break sprite; run calls q on that sprite and then clears its active
 * flag, the mark MarkBombSprite uses for free.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.MarkBombSprite;

/**
 * Posted as a Runnable: detaches a finished break effect and gives it back to its pool.
 */
class BlastRunnable implements Runnable
{
	final JewelBoardScene gameScreen;
	private final MarkBombSprite sprite;

	BlastRunnable(JewelBoardScene _screen, MarkBombSprite _sprite)
	{
		this.gameScreen = _screen;
		this.sprite = _sprite;
	}

	@Override
	public void run()
	{
		this.sprite.q();
		this.sprite.setActive(false);
	}
}
