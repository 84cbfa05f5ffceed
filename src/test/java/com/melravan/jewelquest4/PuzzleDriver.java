/*
 * Drives the puzzle mode for tests. It starts JewelQuest4Activity with a level extra, swaps the
 * board's Random for a seeded one and rebuilds the level through restartLevel, so every run deals
 * the same jewels. Touches are given in camera coordinates and scaled to the surface view, and
 * tapCell maps a board cell to its centre on a 58-pixel grid starting at 8,70. Tests then set
 * cells with put or stripes, wait for board states with until, and reach private fields by
 * reflection to set the score and counters.
 */
package com.melravan.jewelquest4;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.ui.ScoreDisplay;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.robolectric.Robolectric;

/** Drives the puzzle mode the way a player does: touches on the surface view, the clock, the back key. */
class PuzzleDriver {
	/**
	 * Static, so a test can change the seed before building a driver and every driver built later
	 * uses it.
	 */
	static long SEED = 2;
	final JewelQuest4Activity activity;
	final JewelBoardScene board;

	PuzzleDriver(int level) {
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("level", level);
		activity = Robolectric.buildActivity(JewelQuest4Activity.class, intent).setup().get();
		board = activity.gameController;
		// The same jewels in every run: the board draws from a seeded Random, and the level is
		// built again through the retry path.
		board.random = new Random(SEED);
		// Runs after the Random is replaced, so the jewels come from the seed and not from the
		// board built during setup.
		board.restartLevel();
		run(100);
	}

	static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch at camera coordinates (480 x 720), scaled to the view as the engine scales it back. */
	void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.andengine_surface);
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			// Scaling happens only after layout; with a zero-size view the camera coordinates are
			// sent as they are.
			x = x * view.getWidth() / JewelQuest4Activity.WIDTH;
			y = y * view.getHeight() / JewelQuest4Activity.HEIGHT;
		}
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	void tapCell(int row, int col) {
		// Cell centre: row 5, column 2 gives x 8 + 116 + 29 = 153 and y 70 + 290 + 29 = 389.
		tap(8 + col * 58 + 29, 70 + row * 58 + 29);
	}

	/** Taps the centre of a sprite (a button on a layer). */
	void tap(org.andengine.c.a_2 sprite) {
		tap(sprite.sceneX() + sprite.c_() / 2, sprite.sceneY() + sprite.B() / 2);
	}

	/** Runs frames until the board reaches the state, for at most ms. */
	boolean until(int state, long ms) {
		// Polls in 20 ms steps, so the wait is rounded up to a multiple of 20 and ends as soon as
		// the state matches.
		for (long t = 0; t < ms && board.state != state; t += 20) {
			run(20);
		}
		return board.state == state;
	}

	/** Dismisses the goal panel with a touch and waits until the board takes moves. */
	void startPlaying() {
		// Both waits return at once if the state is already 5, and the tap on (4, 4) is what
		// dismisses the panel.
		until(5, 2000);
		tapCell(4, 4);
		until(5, 3000);
	}

	/** Puts a jewel of the type on the cell, as the board's own arrays hold it. */
	void put(int row, int col, int type) {
		// Types above 25 are stored unchanged, while 1 to 25 fold onto five colours (6 stores 1,
		// 12 stores 2); the sprite always gets the full type.
		board.jewelTypes[row][col] = type > 25 ? type : (type - 1) % 5 + 1;
		board.jewels[row][col].setType(type);
	}

	/** Diagonal stripes of the five colours: no match and no possible move anywhere. */
	void stripes() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				// Empty cells and types 27 and above keep what they hold.
				if (board.jewels[i][j] != null && board.jewels[i][j].getType() < 27) {
					put(i, j, (i + j) % 5 + 1);
				}
			}
		}
	}

	/** Sets the score and the two counters as play would leave them, then lets the board check the end. */
	void checkEnd(int score, int collected, int moves) {
		set(board, "score", score);
		((ScoreDisplay) field(board, "collectedCounter")).setValue(collected);
		((ScoreDisplay) field(board, "moveCounter")).setValue(moves);
		// The next frames act on the values set here, the same state 9 noMovesSignThenShuffle
		// uses.
		board.state = 9;
	}

	int counter(String name) {
		return ((ScoreDisplay) field(board, name)).getValue();
	}

	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing or renamed field fails the test with the reflective error as cause.
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
