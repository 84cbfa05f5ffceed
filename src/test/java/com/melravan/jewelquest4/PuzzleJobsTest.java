/*
 * Runs the puzzle mode end to end through PuzzleDriver with its fixed seed. It covers the goal
 * panel and board entrance of level 1, swaps by tap and by drag, and wins and losses forced by
 * setting the score, collected count and moves before state 9. It also covers the result layer's
 * buttons, the back-key pause menu and the no-moves shuffle. Expected figures such as the 600
 * goal, 8 to collect and 30 moves for level 1, and 90 for level 2, come from the level data.
 */
package com.melravan.jewelquest4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The puzzle mode, each test from JewelQuest4Activity started with extra "level". */
@RunWith(RobolectricTestRunner.class)
public class PuzzleJobsTest {

	// The level comes from advanlevel1.db; the goal panel slides in; a touch dismisses it
	// and the board slides in.
	@Test
	public void levelLoadsGoalPanelThenBoard() {
		PuzzleDriver d = new PuzzleDriver(1);
		JewelQuest4Activity a = d.activity;
		PuzzleDriver.run(1000);
		assertEquals(View.GONE, a.findViewById(R.id.loadingImage).getVisibility());
		assertTrue(d.board.scene.b());
		// The goal layer has arrived, with n() within 0.5 of 0, while the jewel layer's n() is
		// still below 0.
		assertEquals(0, a.goalLayer.n(), 0.5f);
		assertEquals(600, a.goalNumber1.getValue());
		assertEquals(8, a.goalNumber2.getValue());
		assertEquals(30, a.goalNumber3.getValue());
		assertEquals(2, d.board.layerLevels[2][2]);
		assertTrue(d.board.jewelLayer.n() < 0);
		// An interstitial is already loaded at level start.
		assertTrue(a.interstitialAd.loads > 0);

		d.tapCell(4, 4);
		assertTrue(d.until(5, 3000));
		assertFalse(d.board.scene.b());
		assertEquals(0, d.board.jewelLayer.n(), 0.5f);
		assertEquals(30, d.counter("moveCounter"));
	}

	// A tap-tap swap that matches, a swap without a match that swaps back, a drag swap.
	@Test
	public void selectSwapAndDrag() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		d.stripes();
		// (5, 0) already holds colour 1 on the stripes, so swapping (5, 2) and (5, 3) makes 1 1 1
		// over columns 0 to 2.
		d.put(5, 1, 1);
		d.put(5, 3, 1);
		d.tapCell(5, 2);
		d.tapCell(5, 3);
		assertTrue(d.until(5, 3000));
		// A matching swap costs one move, 30 to 29, and scores at least 30.
		assertEquals(29, d.counter("moveCounter"));
		assertTrue((Integer) PuzzleDriver.field(d.board, "score") >= 30);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				assertNotNull(d.board.jewels[i][j]);
				// After the cascade every cell holds a jewel again, each within 1.5 of its cell's
				// y, so the falling has ended.
				assertEquals(d.board.cellPositions[i][j].y, d.board.jewels[i][j].o(), 1.5f);
			}
		}

		d.stripes();
		// Colours 1 and 2 make no run when swapped, so they go back and the counter stays at 29.
		d.tapCell(0, 0);
		d.tapCell(0, 1);
		PuzzleDriver.run(500);
		assertEquals(5, d.board.state);
		assertEquals(1, d.board.jewels[0][0].getType());
		assertEquals(2, d.board.jewels[0][1].getType());
		assertEquals(29, d.counter("moveCounter"));

		d.put(5, 1, 1);
		d.put(5, 3, 1);
		// Starts at the centre of (5, 3) and moves half a cell left to its edge with (5, 2), which
		// is enough to swap the two.
		d.touch(MotionEvent.ACTION_DOWN, 8 + 3 * 58 + 29, 70 + 5 * 58 + 29);
		d.touch(MotionEvent.ACTION_MOVE, 8 + 3 * 58, 70 + 5 * 58 + 29);
		d.touch(MotionEvent.ACTION_UP, 8 + 3 * 58, 70 + 5 * 58 + 29);
		// State 6 right after the up shows the swap has begun; once back at 5 the counter reads
		// 28.
		assertEquals(6, d.board.state);
		assertTrue(d.until(5, 3000));
		assertEquals(28, d.counter("moveCounter"));
	}

	// Goal reached with a move left: the move becomes a special, it fires, the win layer
	// shows the stars and the score, and best, star and toplevel are saved.
	@Test
	public void winSavesStarsBestAndTopLevel() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		d.stripes();
		// 1300 points, 8 collected and 1 move left meet the goal with a move to spare, so the
		// score must reach at least 1300 + 590 = 1890.
		d.checkEnd(1300, 8, 1);
		PuzzleDriver.run(5500);
		int score = (Integer) PuzzleDriver.field(d.board, "score");
		assertTrue(score >= 1300 + 590);
		assertTrue(d.board.scene.b());
		assertEquals(score, d.activity.winScore.getValue());
		assertEquals(3, d.board.starCount);
		assertTrue(d.activity.starSprite3.d_());
		assertTrue(d.activity.nextButton.d_());
		// The win shows the interstitial once.
		assertEquals(1, d.activity.interstitialAd.shows);
		SharedPreferences prefs = d.activity.getSharedPreferences("data", 0);
		assertEquals(score, prefs.getInt("best1", 0));
		assertEquals(3, prefs.getInt("star1", 0));
		// toplevel moves from level 1 to 2.
		assertEquals(2, prefs.getInt("toplevel", 0));
	}

	// The same in mode 1: each special spends 5 s of the time left; 7 s give two, and the count
	// stops at 0.
	@Test
	public void winTurnsTimeLeftIntoSpecials() {
		PuzzleDriver d = new PuzzleDriver(2);
		d.startPlaying();
		d.stripes();
		// Level 2 keeps its time in moveCounter, so 7 left means two specials and a score of at
		// least 1300 + 2 * 590 = 2480.
		d.checkEnd(1300, 12, 7);
		PuzzleDriver.run(5500);
		assertEquals(0, d.counter("moveCounter"));
		assertTrue((Integer) PuzzleDriver.field(d.board, "score") >= 1300 + 2 * 590);
		assertTrue(d.board.scene.b());
		assertTrue(d.activity.nextButton.d_());
	}

	// Out of moves without the goal: the lose layer shows what was missed.
	@Test
	public void loseShowsWhatWasMissed() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		d.stripes();
		((com.common.ui.ScoreDisplay) PuzzleDriver.field(d.board, "moveCounter")).setValue(0);
		// No moves left with the goal unmet, so the lose layer shows the goal score 600 beside 0
		// and 8.
		d.board.state = 9;
		PuzzleDriver.run(1500);
		assertEquals(600, d.activity.loseGoalScore.getValue());
		assertEquals(0, d.activity.loseNumber1.getValue());
		assertEquals(8, d.activity.loseNumber2.getValue());
		assertTrue(d.activity.loseResetButton.d_());
		assertEquals(1, d.activity.interstitialAd.shows);
		// A loss writes no toplevel key at all.
		assertFalse(d.activity.getSharedPreferences("data", 0).contains("toplevel"));
	}

	// Share and next level on the win layer, retry on the lose layer (menu: backKeyPausesResumesAndLeaves).
	@Test
	public void resultButtons() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		d.stripes();
		// 700 with 8 collected and no moves left is a win, and 2 s is enough for the share and
		// next buttons.
		d.checkEnd(700, 8, 0);
		PuzzleDriver.run(2000);
		d.tap(d.activity.shareButton);
		PuzzleDriver.run(300);
		Intent chooser = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(d.activity.winScore.getValue() + " ponits in level 1"));

		d.tap(d.activity.nextButton);
		PuzzleDriver.run(300);
		assertEquals(2, d.activity.currentLevel);
		assertTrue(d.until(5, 2000));
		assertEquals(90, d.activity.goalNumber3.getValue());
		// Level 2's corner holds -1 in jewelTypes.
		assertEquals(-1, d.board.jewelTypes[0][0]);

		d.startPlaying();
		((com.common.ui.ScoreDisplay) PuzzleDriver.field(d.board, "moveCounter")).setValue(0);
		d.board.state = 9;
		PuzzleDriver.run(1500);
		d.tap(d.activity.loseResetButton);
		PuzzleDriver.run(300);
		assertEquals(2, d.activity.currentLevel);
		assertTrue(d.until(5, 2000));
		// Retry shows the goal panel again and resets the counter to level 2's 90.
		assertTrue(d.board.goalPanelShown);
		assertEquals(90, d.counter("moveCounter"));
	}

	// The back key (and the ads): it pauses and shows the interstitial; resume goes on; back
	// again, then menu, leaves the activity.
	@Test
	public void backKeyPausesResumesAndLeaves() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		int loads = d.activity.interstitialAd.loads;
		d.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PuzzleDriver.run(100);
		assertTrue(d.board.paused);
		assertTrue(d.board.scene.b());
		assertEquals(1, d.activity.interstitialAd.shows);

		// 240,340 is the point on the pause menu that resumes; 240,490 further down leaves.
		d.tap(240, 340);
		PuzzleDriver.run(300);
		assertFalse(d.board.paused);
		assertFalse(d.board.scene.b());
		// Resuming loads a new interstitial.
		assertEquals(loads + 1, d.activity.interstitialAd.loads);

		// A tap 40 in from the right edge and 30 down pauses, as the back key does.
		d.tap(JewelQuest4Activity.WIDTH - 40, 30);
		PuzzleDriver.run(100);
		assertTrue(d.board.paused);
		d.tap(240, 490);
		PuzzleDriver.run(300);
		assertTrue(d.activity.isFinishing());
	}

	// No possible move: the no-moves sign, then a shuffle, and play goes on.
	@Test
	public void noMovesSignThenShuffle() {
		PuzzleDriver d = new PuzzleDriver(1);
		d.startPlaying();
		d.stripes();
		// No move exists on the stripes, so the end check shows the no-moves sign.
		d.board.state = 9;
		PuzzleDriver.run(100);
		assertTrue(d.board.noMovesSign.d_());
		PuzzleDriver.run(1500);
		assertFalse(d.board.noMovesSign.d_());
		boolean changed = false;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				// Any cell off the stripe pattern shows the board was shuffled.
				changed |= d.board.jewelTypes[i][j] != (i + j) % 5 + 1;
			}
		}
		assertTrue(changed);
		assertTrue(d.board.state >= 2);
	}
}
