package com.melravan.classic;

import com.melravan.jewelquest4.MainActivity;
import com.common.ui.TouchButton;

class ClassicHintButton extends TouchButton {
	ClassicHintButton(ClassicBoard scene, final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}

	final ClassicBoard scene;

	@Override
	public void onClick() {
		// When scene.scene.b() is true nothing happens: no sound, no pause flag, no message.
		if (scene.scene.b()) {
			return;
		}

		// Play Sound.
		if (ClassicActivity.soundEffectsEnabled) MainActivity.buttonSound.d();

		scene.paused = true;

		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null)
			MainActivity.backgroundMusic.e();

		final long[] frameDurations = { 50, 50, 50 };
		final int[] frames = { 0, 1, 0 };
		// Initiate Animation
		a(frameDurations, frames, 0, new HintAnimationListener(this));
		// Sent right after a() is called, without waiting for HintAnimationListener.
		scene.activity.sendPauseMessage();
	}
}
