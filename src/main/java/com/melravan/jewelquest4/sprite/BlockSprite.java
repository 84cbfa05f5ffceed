/*
 * Pooled tile sprite whose only added state is the active flag; it starts false, so a new tile
 * counts as free until setActive(true).
 */
package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * Floor tile of one cell; its frame shows the layers left.
 */
public class BlockSprite extends a_2 {

	private boolean active;

	/**
	 * Width and height are given explicitly rather than left to the superclass.
	 */
	public BlockSprite(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
