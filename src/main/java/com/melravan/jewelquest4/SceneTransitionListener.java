/*
 * Listener bound to one game screen and one EffectSprite: of its four callbacks only the
 * single-argument a acts, handing the stored sprite to the screen's playEffect, and the other
 * three are empty.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.EffectSprite;

class SceneTransitionListener implements org.andengine.c.e.b
{
	//the game screen.
	final JewelBoardScene gameScreen;
	
	//the effect sprite.
	private final EffectSprite sprite;
	
	//create a new level scene transition listener.
	SceneTransitionListener(JewelBoardScene _screen, EffectSprite _sprite)
	{
		this.gameScreen = _screen;
		this.sprite = _sprite;
	}

	@Override
	public void b(org.andengine.c.e.a_2 pAnimatedSprite,
		int pOldFrameIndex, int pNewFrameIndex) {
		
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pRemainingLoopCount, int pInitialLoopCount) {
		
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite)
	{
		// Passes the sprite captured at construction, not the pAnimatedSprite argument.
		gameScreen.playEffect(sprite);
	}

	@Override
	public void a(org.andengine.c.e.a_2 pAnimatedSprite,
		int pInitialLoopCount) {
		
	}
}
