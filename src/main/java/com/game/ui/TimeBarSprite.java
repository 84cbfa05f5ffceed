/*
 * Replaces the width that c_ reports with a stored value, so callers shrink the drawn bar through
 * setProgressWidth; the constructor seeds that value from the superclass's own c_.
 */
package com.game.ui;

/**
 * Bar that shows the left part of its region, progressWidth wide (0 up to the region's width).
 * It starts full, so the first c_() gives the full width.
 */
public class TimeBarSprite extends org.andengine.c.e.e {

	private float progressWidth;

	public TimeBarSprite(final float pX, final float pY,
			final org.andengine.opengl.c.c.d pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		progressWidth = super.c_();
	}

	public void setProgressWidth(final float progressWidth) {
		// Stored as given, with no clamping.
		this.progressWidth = progressWidth;
	}

	@Override
	public float c_() {
		return progressWidth;
	}
}
