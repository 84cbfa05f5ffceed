package com.melravan.classic.widgets;

import org.andengine.c.e.a_2;

public class TiledCounterSprite extends a_2 {
	public static int MOVING = 2;

	public static int DEFAULT_STATE = 1;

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
	 * e() gets value minus one: a(1) passes 0, a(3) passes 2, a(0) passes -1,
	 * with no range check.
	 */
	public void a(int value) {
		this.value = value;

		e(this.value - 1);
	}

	public void a(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public void a(boolean flagged) {
		this.flagged = flagged;
	}

	public int b() {
		return value;
	}

	/**
	 * Stored as given; nothing limits it to DEFAULT_STATE or MOVING.
	 */
	public void b(int step) {
		this.step = step;
	}

	public boolean c() {
		return flagged;
	}

	public int e() {
		return column;
	}

	public int d() {
		return row;
	}

	public int f() {
		return step;
	}

}
