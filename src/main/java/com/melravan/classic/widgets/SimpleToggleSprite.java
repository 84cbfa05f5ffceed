package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class SimpleToggleSprite extends a_2 {

	/**
	 * Plain flag, false until a(true); SpriteResetTask sets it back to false.
	 */
	private boolean toggled;

	public SimpleToggleSprite(
			final float pX,
			final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	public void a(boolean toggled) {
		this.toggled = toggled;
	}

	public boolean b() {
		return toggled;
	}
}
