package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

/**
 * Posted as a Runnable. It calls q() and then setActive(false) on the jewel, in that order.
 */
class GameResetTask implements Runnable 
{
	final GameController controller;
	
	//the jewel to free.
	private final GameScene jewel;
	
	GameResetTask(GameController _controller, GameScene _jewel)
	{
		this.controller = _controller;
		this.jewel = _jewel;
	}
	
	@Override
	public void run()
	{
		this.jewel.q();
		this.jewel.setActive(false);
	}
}
