/*
 * Covers rows 0 to 9 and columns 0 to 7 in one pass inside a single timer call.
 */
package com.melravan.jewelquest4;

import com.melravan.jewelquest4.sprite.GameScene;

import org.andengine.b.b.b.a;

/**
 * Fires once the jewels have spun out: every movable jewel is replaced by one of a new random
 * colour that grows back in, then the board is resolved again (state 2).
 */
class ShuffleCallback implements a
{
	final JewelBoardScene gameScreen;

	ShuffleCallback(JewelBoardScene _screen)
	{
		this.gameScreen = _screen;
	}

	@Override
	public void a(org.andengine.b.b.b.b pTimerHandler)
	{
		gameScreen.scene.b(pTimerHandler);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				GameScene jewel = gameScreen.jewels[i][j];
				// Empty cells and types of 27 and above keep their sprite and their type.
				if ((jewel != null) && (jewel.getType() < 27)) {
					jewel.q();
					jewel.setActive(false);
					// nextInt(5) + 1 yields a type from 1 to 5: a draw of 0 gives 1 and a draw of
					// 4 gives 5.
					gameScreen.jewelTypes[i][j] = gameScreen.random.nextInt(5) + 1;
					jewel = gameScreen.activity.obtainJewel(gameScreen.jewelTypes[i][j]);
					jewel.a_(gameScreen.cellPositions[i][j].x + 1, gameScreen.cellPositions[i][j].y + 1);
					jewel.setActive(true);
					jewel.setCell(i, j);
					gameScreen.scene.d(2).b(jewel);
					jewel.a(gameScreen.spinInModifier.a());
					// The array takes the new sprite only after it is placed and attached.
					gameScreen.jewels[i][j] = jewel;
				}
			}
		}
		gameScreen.state = 2;
	}
}
