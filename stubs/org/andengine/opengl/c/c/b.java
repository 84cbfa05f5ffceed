// Stand-in for the obfuscated 2D engine (org.andengine): texture region: an image asset and its size.
package org.andengine.opengl.c.c;

public abstract class b {
	protected final String mPath;
	protected final float mWidth, mHeight;

	protected b(String path, float width, float height) {
		mPath = path;
		mWidth = width;
		mHeight = height;
	}

	/** The asset shown, e.g. "gfx/title.tex". */
	public String asset() {
		return mPath;
	}

	/** Width of one tile (the whole region when not tiled). */
	public float width() {
		return mWidth;
	}

	public float height() {
		return mHeight;
	}
}
