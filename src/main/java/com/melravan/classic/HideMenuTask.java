package com.melravan.classic;

import com.melravan.classic.widgets.ToggleSpriteAlt;

/**
 * Runnable that calls q() and then a(false) on the effect, in that order.
 */
class HideMenuTask implements Runnable {
	final ClassicBoard owner;
	private final ToggleSpriteAlt effect;
	
	HideMenuTask(final ClassicBoard owner,final ToggleSpriteAlt effect) {
			this.owner=owner;
			this.effect=effect;
	}

	@Override
	public void run() {
		effect.q();
		effect.a(false);
		}
}
