/*
 * Jewel sprite that carries its own board data, so callbacks need only the sprite: ShuffleCallback
 * sets the cell of a pooled one and JewelFallCallback returns its state to IDLE. Every field
 * starts at 0 or false, so a new jewel is IDLE and inactive.
 */
package com.melravan.jewelquest4.sprite;

import org.andengine.c.e.a_2;

/**
 * One jewel on the board (the name is the board's own). The type picks the frame of the 5 x 6
 * jewel sheet, type - 1.
 */
public class GameScene extends a_2 {
	public static int IDLE = 0;

	public static int ANIMATING = 1;

	private boolean active;

	private int type;
	private int row;
	private int column;
	private int score;
	private int state;

	public GameScene(final float pX, final float pY,
			final float pWidth, final float pHeight,
			final org.andengine.opengl.c.c.f pTiledTextureRegion,
			final org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion,
				vertexBufferObjectManager);
	}

	public void setType(int type) {
		this.type = type;

		// Type must be at least 1; type 1 passes 0 to e, and type 0 would pass -1.
		e(this.type - 1);
	}

	public int getType() {
		return type;
	}

	public void setCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/** Marks the sprite in use (true) or free for its pool (false). */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}
}
