/*
 * Keeps a reference to the board scene but overrides nothing, so all its behaviour is the
 * superclass's with the given region.
 */
package com.melravan.jewelquest4;

/**
 * The "no more moves" sign shown before a shuffle; it takes no touches.
 */
class NoMovesButton extends org.andengine.c.e.e {
	final JewelBoardScene gameScreen;

	NoMovesButton(JewelBoardScene gameScreen, final float pX, final float pY,
			final org.andengine.opengl.c.c.d pTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);
		this.gameScreen = gameScreen;
	}
}
