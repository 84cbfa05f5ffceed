/*
 * The jewel is stored at construction because a ignores the modifier's entity argument; a wraps
 * that jewel and this listener in a GameResetTask handed to activity.a, and b is empty.
 * SpecialSpawnCallback reuses this unchanged.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

import org.andengine.c.c_2;

/**
 * Listens to the fade-out of a jewel that another one replaced; when it ends, the old jewel is
 * detached and freed on the update thread.
 */
class GameController implements org.andengine.c.a.g
{
	final JewelBoardScene gameScreen;
	private final GameScene jewel;

	GameController(JewelBoardScene _screen, GameScene _jewel)
	{
		this.gameScreen = _screen;
		this.jewel = _jewel;
	}

	@Override
	public void a(org.andengine.f.i.e pEntity, c_2 pItem) {
		gameScreen.activity.a(new GameResetTask(this, jewel));
	}

	@Override
	public void b(org.andengine.f.i.e pEntity, c_2 pItem) {
	}
}
