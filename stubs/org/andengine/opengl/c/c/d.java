// Stand-in for the obfuscated 2D engine (org.andengine): texture region.
package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a.a.BitmapTextureAtlas;

// One placed at (x, y) in a plain atlas shows whatever that atlas holds there now, so reloading the atlas swaps
// what its sprites show.
public class d extends b {
	private final BitmapTextureAtlas atlas;
	private final int x, y;

	public d(String path, float width, float height) {
		this(path, width, height, null, 0, 0);
	}

	public d(String path, float width, float height, BitmapTextureAtlas atlas, int x, int y) {
		super(path, width, height);
		this.atlas = atlas;
		this.x = x;
		this.y = y;
	}

	public d j() {
		return new d(mPath, mWidth, mHeight, atlas, x, y);
	}

	/** Advances the region by the seconds elapsed: a plain region has nothing to advance. */
	public void a(float seconds) {
	}

	@Override
	public String asset() {
		return atlas == null ? mPath : atlas.sourceAt(x, y);
	}
}
