/*
 * Test helper that boots the menu and a classic level, seeds the board's Random, and then gives
 * tests touches, drags, the back key and reflective reads of the board's private fields. Time
 * moves only when run advances the main looper, so every wait loops short run steps while checking
 * board.state.
 */
package com.melravan.classic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melravan.classic.widgets.TiledCounterSprite;
import com.melravan.jewelquest4.MainActivity;
import com.melravan.jewelquest4.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.robolectric.Robolectric;

/** Drives the classic mode as a player does: touches on the surface view, the clock, the back key. */
class ClassicDriver {
	final ClassicActivity activity;
	final ClassicBoard board;

	/** The menu runs first (it loads the shared music and button sound), then the level starts. */
	ClassicDriver(int level) {
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("level", level);
		activity = Robolectric.buildActivity(ClassicActivity.class, intent).setup().get();
		board = activity.gameController;
		// The same gems in every run: the board draws from a seeded Random, and the level is
		// built again through the retry path.
		try {
			Field random = ClassicBoard.class.getDeclaredField("random");
			random.setAccessible(true);
			random.set(board, new Random(7));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		board.restart();
		// Waits up to 6 s of looper time, in 20 ms steps, for the board to reach state 3.
		until(3, 6000);
		// A second of idle ends the fill's chain, so the first swap starts a new one.
		run(1000);
	}

	static void run(long ms) {
		// idleFor moves the paused main looper's clock forward by ms and runs every task due in
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	boolean until(int state, long ms) {
		// The state is checked again after the loop, so a state reached on the final 20 ms step
		// still returns true.
		for (long t = 0; t < ms && board.state != state; t += 20) {
			run(20);
		}
		return board.state == state;
	}

	/** A touch at camera coordinates, scaled to the view as the engine scales it back. */
	void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.andengine_surface);
		// An unsized view gets the coordinates unscaled; on a view twice screenWidth wide, camera
		// x 100 becomes 200.
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			x = x * view.getWidth() / ClassicActivity.screenWidth;
			y = y * view.getHeight() / ClassicActivity.screenHeight;
		}
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(20);
	}

	void tap(org.andengine.c.a_2 sprite) {
		tap(sprite.sceneX() + sprite.c_() / 2, sprite.sceneY() + sprite.B() / 2);
	}

	static float cellX(int col) {
		// Cells are 56 px apart from a left edge of 18, plus 28 to reach the centre: column 2 is
		// 18 + 112 + 28 = 158.
		return 18 + col * 56 + 28;
	}

	static float cellY(int row) {
		// Rows start at 88: row 1 is 88 + 56 + 28 = 172.
		return 88 + row * 56 + 28;
	}

	void tapCell(int row, int col) {
		tap(cellX(col), cellY(row));
	}

	/** Presses on a cell and drags it 30 px toward the neighbour. */
	void drag(int row, int col, int dRow, int dCol) {
		touch(MotionEvent.ACTION_DOWN, cellX(col), cellY(row));
		// From the centre, 30 px passes the 28 px half-cell, so the finger ends 2 px inside the
		// neighbouring cell.
		touch(MotionEvent.ACTION_MOVE, cellX(col) + dCol * 30, cellY(row) + dRow * 30);
		touch(MotionEvent.ACTION_UP, cellX(col) + dCol * 30, cellY(row) + dRow * 30);
		run(20);
	}

	void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	int[][] types() {
		return (int[][]) field(board, "gemTypes");
	}

	int[][] health() {
		return (int[][]) field(board, "tileHealth");
	}

	int[][] covers() {
		return (int[][]) field(board, "coverLayer");
	}

	TiledCounterSprite gem(int row, int col) {
		return ((TiledCounterSprite[][]) field(board, "gems"))[row][col];
	}

	int score() {
		return (Integer) field(board, "score");
	}

	/** Puts a gem code on the cell, as loadLevel and upgradeGem keep it (gemTypes holds the colour). */
	void put(int row, int col, int code) {
		// Codes below 36 fold onto colours 1 to 7, so 9 stores 2 and 15 stores 1; codes of 36 and
		// up are stored whole.
		types()[row][col] = code < 36 ? (code - 1) % 7 + 1 : code;
		gem(row, col).a(code);
	}

	SharedPreferences prefs() {
		return activity.getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	/**
	 * Level 1 (rows 0-5): paints each column as two runs of three (rows 0-2 and 3-5), except the top
	 * runs of columns 0 and 1, which one swap of (0, 0) and (0, 1) completes. The board's full scan
	 * after that swap clears all the others.
	 */
	void paintLevelOne() {
		int[] top = { 0, 0, 3, 4, 5, 6, 3, 4 };
		int[] bottom = { 5, 6, 5, 6, 3, 4, 5, 6 };
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 8; c++) {
				// Column 0 reads 2, 1, 1 down rows 0-2 and column 1 reads 1, 2, 2; swapping row
				// 0's two cells makes them 1, 1, 1 and 2, 2, 2.
				put(r, c, r > 2 ? bottom[c] : c > 1 ? top[c] : (r == 0) == (c == 0) ? 2 : 1);
			}
		}
	}

	/** Diagonal stripes of the six colours on every gem but stones: no run anywhere. */
	void stripes() {
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				if (gem(r, c) != null && gem(r, c).b() < 36) {
					// The colour rises by one per step along a row or column, wrapping after 6, so
					// no two neighbours in a line match.
					put(r, c, (r + c) % 6 + 1);
				}
			}
		}
	}

	/** Tap, tap on two neighbours, then frames until the board settles on the result (2) or the swap back (3). */
	void swap(int row1, int col1, int row2, int col2) {
		tapCell(row1, col1);
		tapCell(row2, col2);
		// At most 600 ms; on timeout the loop just ends without failing, so callers check the
		// state.
		for (int t = 0; t < 600 && board.state != 2 && board.state != 3; t += 10) {
			run(10);
		}
	}

	/** Runs frames until the win panel has counted the time bonus and shows the stars, for at most ms. */
	boolean untilStars(long ms) {
		for (long t = 0; t < ms && !(board.state == -1 && board.scene.mChildScene == activity.winScene); t += 20) {
			run(20);
		}
		return board.state == -1 && board.scene.mChildScene == activity.winScene;
	}

	/** Runs frames until the win panel's buttons show, for at most ms. */
	boolean untilButtons(long ms) {
		for (long t = 0; t < ms && !activity.nextButton.d_(); t += 20) {
			run(20);
		}
		return activity.nextButton.d_();
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField searches only the object's runtime class, so a field declared in a
			// superclass is not found and AssertionError is thrown.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
