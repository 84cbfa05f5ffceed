/*
 * Modifier listener bound to one jewel: a sets that stored jewel's state to GameScene.IDLE,
 * ignoring the entity argument, and b is empty.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

import org.andengine.c.c_2;

/**
 * A fallen jewel has landed: it stops holding resolveBoard back.
 */
class JewelFallCallback implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;
	private final GameScene jewel;

	JewelFallCallback(JewelBoardScene _screen, GameScene _jewel)
	{
		this.gameScreen = _screen;
		this.jewel = _jewel;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		jewel.setState(GameScene.IDLE);
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
