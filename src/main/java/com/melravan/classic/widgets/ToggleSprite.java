/*
 * Subclass of a_2 that carries one boolean flag, set by a(boolean) and read by b(); the flag
 * starts false and nothing here changes it otherwise.
 */
package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class ToggleSprite extends a_2 {

	private boolean toggled;

	public ToggleSprite(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	public void a(boolean toggled) {
		this.toggled = toggled;
	}

	public boolean b() {
		return toggled;
	}
}
