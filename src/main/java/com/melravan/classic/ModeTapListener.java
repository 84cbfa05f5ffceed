package com.melravan.classic;

import com.melravan.classic.widgets.TiledCounterSprite;
import org.andengine.c.c_2;

class ModeTapListener implements org.andengine.c.a.g {

	ModeTapListener(ClassicBoard owner, TiledCounterSprite counter) {
		this.owner = owner;
		this.counter = counter;
	}

	final ClassicBoard owner;
	private final TiledCounterSprite counter;

	/**
	 * Only this callback changes state: the counter's step becomes DEFAULT_STATE; b() does nothing.
	 */
	@Override
	public void a(org.andengine.f.i.e pModifier, c_2 pItem) {
		counter.b(TiledCounterSprite.DEFAULT_STATE);
	}

	@Override
	public void b(org.andengine.f.i.e pModifier, c_2 pItem) {
	}
}
