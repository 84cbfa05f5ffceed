package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

/**
 * Posted as a Runnable. It calls q() and then setActive(false) on the scene, in that order.
 */
class GameResetTask implements Runnable 
{
	final GameController controller;
	
	//the scene this controller is in.
	private final GameScene scene;
	
	GameResetTask(GameController _controller, GameScene _scene)
	{
		this.controller = _controller;
		this.scene = _scene;
	}
	
	@Override
	public void run()
	{
		this.scene.q();
		this.scene.setActive(false);
	}
}
