/*
 * Subclass of a_2 with an active flag and an int value, set through the a() overloads and read by
 * b() and c(); a(int) stores the value without calling e().
 */
package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class ValueSprite extends a_2 {

	private boolean active;

	private int value;

	public ValueSprite(final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	public void a(int value) {
		this.value = value;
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
