// Stand-in for the obfuscated 2D engine (org.andengine): buildable texture atlas; build() checks that its regions fit.
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.c.a.b.a.f;

public class c {
	public final int mWidth, mHeight;
	public boolean mLoaded;
	private float area, widest, tallest;

	public c(org.andengine.opengl.c.TextureManager manager, int width, int height, org.andengine.opengl.c.f options) {
		mWidth = width;
		mHeight = height;
	}

	void add(float width, float height) {
		area += width * height;
		widest = Math.max(widest, width);
		tallest = Math.max(tallest, height);
	}

	public void a(org.andengine.opengl.c.a.b.a.a builder) throws f {
		// Only area and largest sizes are checked; AndEngine really packs the images.
		if (area > (float) mWidth * mHeight || widest > mWidth || tallest > mHeight)
			throw new f("The images do not fit in the " + mWidth + "x" + mHeight + " atlas");
	}

	/** Loads the atlas into the texture manager. */
	public void f() {
		mLoaded = true;
	}
}
