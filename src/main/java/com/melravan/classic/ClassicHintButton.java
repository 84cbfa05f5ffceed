/*
 * Handles a hint press for a ClassicBoard: it marks the board paused, sends the activity's pause
 * message, and starts a frame sequence whose HintAnimationListener hands the activity's pauseScene
 * to board.scene.
 */
package com.melravan.classic;

import com.melravan.jewelquest4.MainActivity;
import com.common.ui.TouchButton;

class ClassicHintButton extends TouchButton {
	ClassicHintButton(ClassicBoard board, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		this.board = board;
	}

	final ClassicBoard board;

	@Override
	public void onClick() {
		// When board.scene.b() is true nothing happens: no sound, no pause flag, no message.
		if (board.scene.b()) {
			return;
		}

		// Play Sound.
		if (ClassicActivity.soundEffectsEnabled) MainActivity.buttonSound.d();

		board.paused = true;

		// The null check skips e() when no background music is set, even with music enabled.
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null)
			MainActivity.backgroundMusic.e();

		final long[] frameDurations = { 50, 50, 50 };
		final int[] frames = { 0, 1, 0 };
		// Initiate Animation
		a(frameDurations, frames, 0, new HintAnimationListener(this));
		board.activity.sendPauseMessage();
	}
}
