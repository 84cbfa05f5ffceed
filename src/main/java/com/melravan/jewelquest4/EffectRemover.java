/*
 * Built by the scene with one effect sprite; run calls q on that sprite and then clears its active
 * flag, the mark EffectSprite uses for free.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.EffectSprite;

/**
 * Posted as a Runnable: detaches a finished effect and gives it back to its pool.
 */
class EffectRemover implements Runnable
{
	final JewelBoardScene gameScreen;
	private final EffectSprite sprite;

	EffectRemover(JewelBoardScene _screen, EffectSprite _sprite)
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
