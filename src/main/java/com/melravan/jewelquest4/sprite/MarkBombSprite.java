/*
 * Break-effect sprite carrying its sheet index and an active flag, 0 and false at creation;
 * BlastTimerCallback routes one to playBlast and BlastRunnable later clears the flag.
 */
package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * Break effect of an obstacle or a stone; sheet is the index of its texture sheet (0 to 3).
 */
public class MarkBombSprite extends a_2 {

	private boolean active;

	private int sheet;

	public MarkBombSprite(final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	/** The index of the sheet. */
	public void setSheet(int sheet) {
		// Only stored; unlike MarkSprite.setLevel, no frame change follows.
		this.sheet = sheet;
	}

	public int getSheet() {
		return sheet;
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
