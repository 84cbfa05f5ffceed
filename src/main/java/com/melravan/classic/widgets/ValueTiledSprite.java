package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class ValueTiledSprite extends a_2 {

	private boolean active;

	private int value;

	public ValueTiledSprite(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	/**
	 * Also passes value minus one to e(): a(1) passes 0, a(0) passes -1; nothing
	 * checks the range.
	 */
	public void a(int value) {
		this.value = value;

		e(this.value - 1);
	}

	public void a(boolean active) {
		this.active = active;
	}

	public boolean b() {
		return active;
	}

	public int c() {
		return value;
	}
}
