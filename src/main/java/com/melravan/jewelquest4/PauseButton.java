/*
 * After the scene.b() guard, a press flags the board paused and puts the activity's shared
 * pauseLayer over the scene, with the sound and music steps first and sendShowMessage last.
 */
package com.melravan.jewelquest4;

import com.common.ui.TouchButton;

/**
 * HUD pause button: does what the back key does (JewelQuest4Activity.onKeyDown).
 */
class PauseButton extends TouchButton {
	final JewelBoardScene gameScreen;

	PauseButton(JewelBoardScene gameScreen, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		this.gameScreen = gameScreen;
	}

	@Override
	public void onClick() {
		// Nothing happens while a layer is already shown.
		if (gameScreen.scene.b()) {
			return;
		}
		if (MainActivity.effectEnabled) {
			MainActivity.buttonSound.d();
		}
		gameScreen.paused = true;
		// The null check covers music that was never loaded; with music off, backgroundMusic.e()
		// is skipped too.
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			MainActivity.backgroundMusic.e();
		}
		gameScreen.scene.a((org.andengine.c.c.e) gameScreen.activity.pauseLayer);
		gameScreen.activity.sendShowMessage();
	}
}
