// Stand-in for the obfuscated 2D engine (org.andengine): tiled texture region.
package org.andengine.opengl.c.c;

// The image split in columns x rows, with a current tile.
public abstract class c extends b {
	public final int mColumns, mRows;
	public int mTile;

	protected c(String path, float width, float height, int columns, int rows) {
		super(path, width, height);
		mColumns = columns;
		mRows = rows;
	}

	public int count() {
		return mColumns * mRows;
	}

	@Override
	public float width() {
		return mWidth / mColumns;
	}

	@Override
	public float height() {
		return mHeight / mRows;
	}
}
