/*
 * Runnable that calls q() on the given SimpleToggleSprite, then sets the sprite's toggled flag
 * back to false.
 */
package com.melravan.classic;

import com.melravan.classic.widgets.SimpleToggleSprite;

class SpriteResetTask implements Runnable {
	SpriteResetTask(ClassicBoard owner, SimpleToggleSprite sprite) {
		this.owner = owner;
		this.sprite = sprite;
	}

	final ClassicBoard owner;
	private final SimpleToggleSprite sprite;

	@Override
	public void run() {
		sprite.q();
		sprite.a(false);
	}
}
