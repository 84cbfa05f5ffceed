package com.melravan.classic;

import com.melravan.classic.widgets.TiledCounterSprite;
import org.andengine.c.c_2;

class ModeTapListener implements org.andengine.c.a.g {

	ModeTapListener(ClassicBoard owner, TiledCounterSprite gem) {
		this.owner = owner;
		this.gem = gem;
	}

	final ClassicBoard owner;
	private final TiledCounterSprite gem;

	/**
	 * Only this callback changes state: the gem's step becomes DEFAULT_STATE; b() does nothing.
	 */
	@Override
	public void a(org.andengine.f.i.e pModifier, c_2 pItem) {
		gem.b(TiledCounterSprite.DEFAULT_STATE);
	}

	@Override
	public void b(org.andengine.f.i.e pModifier, c_2 pItem) {
	}
}
