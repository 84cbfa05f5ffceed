package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * Break effect of an obstacle or a stone; the value is the index of its sheet (0 to 3).
 */
public class MarkBombSprite extends a_2 {

	private boolean active;

	private int value;

	public MarkBombSprite(final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	/** The index of the sheet. */
	public void a(int value) {
		this.value = value;
	}

	public int c() {
		return value;
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void a(boolean active) {
		this.active = active;
	}

	public boolean b() {
		return active;
	}
}
