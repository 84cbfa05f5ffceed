/*
 * Subclass of a_2 holding one boolean flag, false until a(true) and read through b();
 * ToggleClickListener holds one and passes it to scheduleRemoval.
 */
package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class ToggleSpriteAlt extends a_2 {

	private boolean toggled;

	public ToggleSpriteAlt(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	/**
	 * Takes a c.c.c region with no width or height and passes the four arguments to the matching
	 * super constructor.
	 */
	public ToggleSpriteAlt(final float pX, final float pY,
			final org.andengine.opengl.c.c.c pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, vertexBufferObjectManager);
	}

	public void a(boolean toggled) {
		this.toggled = toggled;
	}

	public boolean b() {
		return toggled;
	}
}
