package com.melravan.classic;

import com.melravan.classic.widgets.ValueSprite;

/**
 * Runnable that calls q() and then a(false) on the panel, in that order.
 */
class HidePanelTask implements Runnable {
	final ClassicBoard owner;
	private final ValueSprite panel;
	
	HidePanelTask(final ClassicBoard owner,final ValueSprite panel) {
			this.owner=owner;
			this.panel=panel;
	}

	@Override
	public void run() {
		panel.q();
		panel.a(false);
		}
}
