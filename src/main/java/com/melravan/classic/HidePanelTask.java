package com.melravan.classic;

import com.melravan.classic.widgets.ValueSprite;

/**
 * Runnable that calls q() and then a(false) on the effect, in that order.
 */
class HidePanelTask implements Runnable {
	final ClassicBoard owner;
	private final ValueSprite effect;
	
	HidePanelTask(final ClassicBoard owner,final ValueSprite effect) {
			this.owner=owner;
			this.effect=effect;
	}

	@Override
	public void run() {
		effect.q();
		effect.a(false);
		}
}
