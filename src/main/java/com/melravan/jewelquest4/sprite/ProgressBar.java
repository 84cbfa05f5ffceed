package com.melravan.jewelquest4.sprite;

/**
 * HUD score bar: shows the left part of its region, progressWidth wide. It starts full, so the
 * first c_() gives the full width.
 */
public class ProgressBar extends org.andengine.c.e.e {

	private float progressWidth;

	public ProgressBar(final float pX, final float pY,
			final org.andengine.opengl.c.c.d pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		progressWidth = super.c_();
	}

	public void setProgressWidth(float progressWidth) {
		this.progressWidth = progressWidth;
	}

	@Override
	public float c_() {
		return progressWidth;
	}
}
