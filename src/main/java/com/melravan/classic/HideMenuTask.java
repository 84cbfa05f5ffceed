package com.melravan.classic;

import com.melravan.classic.widgets.ToggleSpriteAlt;

/**
 * Runnable that calls q() and then a(false) on the menu, in that order.
 */
class HideMenuTask implements Runnable {
	final ClassicBoard owner;
	private final ToggleSpriteAlt menu;
	
	HideMenuTask(final ClassicBoard owner,final ToggleSpriteAlt menu) {
			this.owner=owner;
			this.menu=menu;
	}

	@Override
	public void run() {
		menu.q();
		menu.a(false);
		}
}
