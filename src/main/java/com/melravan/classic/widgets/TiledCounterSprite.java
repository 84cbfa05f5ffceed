package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class TiledCounterSprite extends a_2 {
	public static int MODE_TWO = 2;

	public static int MODE_ONE = 1;

	private boolean flagged;

	private int value;
	private int column;
	private int row;

	private int step;

	public TiledCounterSprite(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	/**
	 * e() gets value minus one: setValue(1) passes 0, setValue(3) passes 2, setValue(0) passes -1,
	 * with no range check.
	 */
	public void setValue(int value) {
		this.value = value;

		e(this.value - 1);
	}

	public void setCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Stored as given; nothing limits it to MODE_ONE or MODE_TWO.
	 */
	public void setStep(int step) {
		this.step = step;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public int getStep() {
		return step;
	}

}
