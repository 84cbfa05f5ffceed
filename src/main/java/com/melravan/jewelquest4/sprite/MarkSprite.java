/*
 * Overlay sprite whose level is both a stored number and the frame choice, so every setLevel call
 * changes the picture at once.
 */
package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * Ice (levels 1-2) or lock (levels 3-4) over a cell; the frame is level - 1.
 */
public class MarkSprite extends a_2 {

	private boolean active;

	private int level;

	public MarkSprite(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	public void setLevel(int level) {
		this.level = level;

		// Level 4 passes 3 to e and level 1 passes 0; level 0 would pass -1.
		e(this.level - 1);
	}

	public int getLevel() {
		return level;
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
