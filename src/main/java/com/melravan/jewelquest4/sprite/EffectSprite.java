/*
 * Pooled effect sprite whose only added state is the active flag, false on creation;
 * EffectTimerCallback carries one to playEffect and EffectRemover later clears the flag.
 */
package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * One-shot effect (glow, burst, ray, fire), played once and given back to its pool.
 */
public class EffectSprite extends a_2 {

	private boolean active;

	public EffectSprite(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	/**
	 * This form takes no width or height and leaves the size to the superclass; the other takes
	 * both explicitly.
	 */
	public EffectSprite(final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
