// Stand-in for the obfuscated 2D engine (org.andengine): plain (not built) texture atlas.
package org.andengine.opengl.c.a.a;

import java.util.HashMap;

// Images are placed at given positions and can be cleared and placed again.
public class BitmapTextureAtlas {
	public final int mWidth, mHeight;
	public boolean mLoaded;
	private final HashMap<String, String> sources = new HashMap<>();

	public BitmapTextureAtlas(org.andengine.opengl.c.TextureManager manager, int width, int height,
			org.andengine.opengl.c.f options) {
		mWidth = width;
		mHeight = height;
	}

	void place(int x, int y, String path) {
		sources.put(x + "," + y, path);
	}

	/** The asset placed at (x, y), or null. */
	public String sourceAt(int x, int y) {
		return sources.get(x + "," + y);
	}

	/** Loads the atlas into the texture manager. */
	public void f() {
		// Only sets the flag here; AndEngine's load hands the atlas to the texture manager.
		mLoaded = true;
	}

	/** Clears the placed images. */
	public void l() {
		sources.clear();
	}
}
