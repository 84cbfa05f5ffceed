package com.melravan.classic;

import com.melravan.classic.widgets.SimpleToggleSprite;
import org.andengine.c.c_2;

class HitListener implements org.andengine.c.a.g {

	HitListener(ClassicBoard scene, SimpleToggleSprite sprite) {
		this.scene = scene;
		this.sprite = sprite;
	}

	final ClassicBoard scene;
	private final SimpleToggleSprite sprite;

	@Override
	public void a(org.andengine.f.i.e pModifier, c_2 pItem) {
		// Takes 30 from elapsedTime, clamped at zero: 20 becomes -10, then 0.
		scene.elapsedTime -= 30.0F;
		if (scene.elapsedTime <= 0) {
			scene.elapsedTime = 0;
		}

		if (ClassicActivity.soundEffectsEnabled)
			scene.activity.timeBonusSound.d();
		// Runs even when sound effects are off.
		scene.scheduleRemoval(sprite);
	}

	@Override
	public void b(org.andengine.f.i.e pModifier, c_2 pItem) {
	}
}
