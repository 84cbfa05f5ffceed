/*
 * Modifier listener for one SimpleToggleSprite: a() lowers the board's elapsedTime, plays
 * timeBonusSound if sound effects are on, and passes the sprite to scheduleRemoval; b() is empty.
 */
package com.melravan.classic;

import com.melravan.classic.widgets.SimpleToggleSprite;
import org.andengine.c.c_2;

class HitListener implements org.andengine.c.a.g {

	HitListener(ClassicBoard owner, SimpleToggleSprite sprite) {
		this.owner = owner;
		this.sprite = sprite;
	}

	final ClassicBoard owner;
	private final SimpleToggleSprite sprite;

	@Override
	public void a(org.andengine.f.i.e pModifier, c_2 pItem) {
		owner.elapsedTime -= 30.0F;
		// Clamped at zero: 12.5 gives -17.5, which then becomes 0.
		if (owner.elapsedTime <= 0) {
			owner.elapsedTime = 0;
		}

		if (ClassicActivity.soundEffectsEnabled)
			owner.activity.timeBonusSound.d();
		owner.scheduleRemoval(sprite);
	}

	@Override
	public void b(org.andengine.f.i.e pModifier, c_2 pItem) {
	}
}
