package com.melravan.classic;

import com.melravan.classic.widgets.TiledCounterSprite;
import org.andengine.c.c_2;

/**
 * Listener that returns the gem to DEFAULT_STATE when its modifier finishes. The start
 * callback does nothing.
 */
class ShopPurchaseListener implements org.andengine.c.a.g {
	final ClassicBoard owner;
	private final TiledCounterSprite gem;

	ShopPurchaseListener(final ClassicBoard owner,final TiledCounterSprite gem) {
		this.owner=owner;
		this.gem=gem;
	};
	@Override
	public void a(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onFinished(pBaseEntityModifier, (c_2) pItem);
	}

	@Override
	public void b(final org.andengine.f.i.e pBaseEntityModifier, final Object pItem) {
		onStart(pBaseEntityModifier, (c_2) pItem);
	}

	public void onStart(final org.andengine.f.i.e pBaseEntityModifier, final c_2 pItem) {
	}

	public void onFinished(final org.andengine.f.i.e pBaseEntityModifier,final c_2 pItem){
		// Resets the gem held by this listener, not the pItem passed in.
		gem.b(TiledCounterSprite.DEFAULT_STATE);
	}
}
