// Stand-in for the obfuscated 2D engine (org.andengine): tiled texture region.
package org.andengine.opengl.c.c;

public class f extends c {
	public f(String path, float width, float height, int columns, int rows) {
		super(path, width, height, columns, rows);
	}

	/** A copy with its own current tile. */
	public f k() {
		f copy = new f(mPath, mWidth, mHeight, mColumns, mRows);
		copy.mTile = mTile;
		return copy;
	}
}
