/*
 * Passes the scene and jewel straight to GameController and overrides nothing, so its a and b are
 * the parent's.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

/**
 * The jewel that a spreading blocker replaced fades out and is then freed, as in GameController.
 */
class SpecialSpawnCallback extends GameController
{
	SpecialSpawnCallback(JewelBoardScene _screen, GameScene _jewel)
	{
		super(_screen, _jewel);
	}
}
