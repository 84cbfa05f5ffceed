/*
 * Each test builds a PuzzleDriver on a level, places jewel types in chosen cells with put, plays a
 * swap as two taps, and advances the clock in 16 ms steps. It then checks the board's jewels,
 * jewelTypes, layerLevels and counters. Most phases start from playing(), or from stripes() after
 * until(5, 3000), so every cell not set by put has a known colour. specialsFire's last check shows
 * that colour at (i, j) is (i + j) % 5 + 1.
 */
package com.melravan.jewelquest4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.common.ui.ScoreDisplay;
import com.melravan.jewelquest4.sprite.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules puzzle play rests on, played through swaps on the board. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleRulesTest {

	/** Swaps two cells by two taps and runs frame by frame until the matches are applied (state 3). */
	private static void swapUntilCleared(PuzzleDriver d, int r1, int c1, int r2, int c2) {
		d.tapCell(r1, c1);
		d.tapCell(r2, c2);
		// At most 60 frames of 16 ms, about 960 ms of clock, so a swap that never reaches state 3
		// fails the assertion below instead of looping for ever.
		for (int t = 0; t < 60 && d.board.state != 3; t++) {
			PuzzleDriver.run(16);
		}
		assertEquals(3, d.board.state);
	}

	/**
	 * Gives a driver already playing with the striped colours in place. endOfLevelAndWhatIsSaved
	 * builds its first driver by hand, because it stores preferences before startPlaying.
	 */
	private static PuzzleDriver playing(int level) {
		PuzzleDriver d = new PuzzleDriver(level);
		d.startPlaying();
		d.stripes();
		return d;
	}

	// A four in a row (mode 0) leaves a column clearer where the swapped jewel landed; an L
	// leaves a bomb; five leave a colour bomb. The other matched cells are cleared.
	@Test
	public void matchesMakeSpecials() {
		PuzzleDriver d = playing(1);
		// Row 5 gets colour 1 at columns 0, 1 and 3. Moving the colour-1 jewel from (4,2) down
		// into (5,2) completes columns 0 to 3, and the special appears on the landing cell (5,2).
		d.put(5, 0, 1);
		d.put(5, 1, 1);
		d.put(5, 3, 1);
		d.put(4, 2, 1);
		swapUntilCleared(d, 4, 2, 5, 2);
		assertEquals(16, d.board.jewels[5][2].getType());
		assertNull(d.board.jewels[5][0]);
		assertNull(d.board.jewels[5][3]);
		d.until(5, 3000);

		d.stripes();
		// (2,0) and (2,1) lie along the row and (3,2) and (4,2) down the column. The colour-1
		// jewel moved from (2,3) into (2,2) lands on the corner of both lines, where type 6 must
		// appear.
		d.put(2, 0, 1);
		d.put(2, 1, 1);
		d.put(3, 2, 1);
		d.put(4, 2, 1);
		d.put(2, 3, 1);
		swapUntilCleared(d, 2, 3, 2, 2);
		assertEquals(6, d.board.jewels[2][2].getType());
		assertNull(d.board.jewels[3][2]);
		assertNull(d.board.jewels[2][0]);
		d.until(5, 3000);

		d.stripes();
		d.put(7, 0, 2);
		d.put(7, 1, 2);
		d.put(7, 3, 2);
		d.put(7, 4, 2);
		d.put(6, 2, 2);
		swapUntilCleared(d, 6, 2, 7, 2);
		// The type is checked on both the sprite and the jewelTypes grid, so the two must agree
		// after a special is made.
		assertEquals(26, d.board.jewels[7][2].getType());
		assertEquals(26, d.board.jewelTypes[7][2]);
	}

	// A matched row clearer clears its row, a column clearer its column, a bomb the 3 x 3 around
	// it; a colour bomb swapped with a jewel clears that jewel's colour.
	@Test
	public void specialsFire() {
		PuzzleDriver d = playing(1);
		// Type 11 at (5,0) joins the colour-1 jewels at (5,1) and the moved (5,2) in a three. All
		// eight cells of row 5 must then be empty.
		d.put(5, 0, 11);
		d.put(5, 1, 1);
		d.put(4, 2, 1);
		swapUntilCleared(d, 4, 2, 5, 2);
		for (int j = 0; j < 8; j++) {
			assertNull(d.board.jewels[5][j]);
		}
		d.until(5, 3000);

		d.stripes();
		d.put(5, 0, 16);
		d.put(5, 1, 1);
		d.put(4, 2, 1);
		swapUntilCleared(d, 4, 2, 5, 2);
		// Rows 0 to 9 are the whole column. The kept (5,3) shows that the rest of the row did not
		// go.
		for (int i = 0; i < 10; i++) {
			assertNull(d.board.jewels[i][0]);
		}
		assertNotNull(d.board.jewels[5][3]);
		d.until(5, 3000);

		d.stripes();
		// The bomb at (5,1) sits in the middle of the three. Rows 4 to 6 of columns 0 to 2 are its
		// 3 x 3, and (5,3) lies just outside it.
		d.put(5, 1, 6);
		d.put(5, 0, 1);
		d.put(4, 2, 1);
		swapUntilCleared(d, 4, 2, 5, 2);
		for (int i = 4; i <= 6; i++) {
			for (int j = 0; j <= 2; j++) {
				assertNull(d.board.jewels[i][j]);
			}
		}
		assertNotNull(d.board.jewels[5][3]);
		d.until(5, 3000);

		d.stripes();
		d.put(5, 2, 26);
		swapUntilCleared(d, 5, 2, 5, 3);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				// The partner (5,3) has colour (5 + 3) % 5 + 1 = 4. So exactly the colour-4 cells
				// plus the bomb's own cell (5,2) must be empty, and every other cell filled.
				assertEquals((i + j) % 5 + 1 == 4 || (i == 5 && j == 2), d.board.jewels[i][j] == null);
			}
		}
	}

	// After a clear the jewels above fall into the gap and new ones fill the top; holes stay
	// empty, and a lock holds the jewels above it, so the gap under it stays.
	@Test
	public void jewelsFallAndRefill() {
		PuzzleDriver d = playing(1);
		// (5,0) is already striped colour 1, so bringing the 1 from (5,3) into (5,2) clears row 5,
		// columns 0 to 2. The jewel held here must drop one row into (5,0).
		GameScene above = d.board.jewels[4][0];
		d.put(5, 1, 1);
		d.put(5, 3, 1);
		swapUntilCleared(d, 5, 2, 5, 3);
		assertTrue(d.until(5, 3000));
		assertSame(above, d.board.jewels[5][0]);
		assertEquals(5, above.getRow());
		// Position within 1.5 px of the cell and the IDLE state together show that the fall has
		// finished, not just that the grid entry moved.
		assertEquals(d.board.cellPositions[5][0].y, above.o(), 1.5f);
		assertEquals(GameScene.IDLE, above.getState());

		d = playing(3);
		assertEquals(-1, d.board.jewelTypes[7][3]);
		assertEquals(27, d.board.jewels[8][0].getType());
		// Colour 1 fills row 6, columns 0 to 2, once (6,3)'s jewel moves into (6,2). After
		// settling, (6,2) stays empty while (6,0) is filled again, and the hole at (7,3) gets no
		// jewel.
		d.put(6, 0, 1);
		d.put(6, 1, 1);
		d.put(6, 3, 1);
		swapUntilCleared(d, 6, 2, 6, 3);
		assertTrue(d.until(5, 3000));
		assertNull(d.board.jewels[6][2]);
		assertNotNull(d.board.jewels[6][0]);
		assertNull(d.board.jewels[7][3]);
	}

	// A match peels one layer off a tile and counts it collected at 1; a matched jewel under ice
	// stays while the ice loses one level.
	@Test
	public void layersAndObstaclesBreak() {
		PuzzleDriver d = playing(1);
		d.put(2, 4, 5);
		// The expected count is taken before the swap: it adds one for each of the three matched
		// cells that is still at layer level 2.
		int collected = d.counter("collectedCounter");
		for (int j = 2; j <= 4; j++) {
			collected += d.board.layerLevels[2][j] == 2 ? 1 : 0;
		}
		// (1,3) is striped colour 5, so moving it into (2,3) lines up colour 5 across (2,2) to
		// (2,4).
		swapUntilCleared(d, 1, 3, 2, 3);
		assertEquals(1, d.board.layerLevels[2][2]);
		assertEquals(1, d.board.layerLevels[2][4]);
		assertEquals(collected, d.counter("collectedCounter"));

		d = playing(2);
		d.put(5, 3, 3);
		// (6,1) and (5,2) are both striped colour 3. Moving (6,1) up gives a three on row 5,
		// columns 1 to 3, with (5,3) set above.
		swapUntilCleared(d, 6, 1, 5, 1);
		int[][] ice = (int[][]) PuzzleDriver.field(d.board, "obstacleTypes");
		assertEquals(1, ice[5][2]);
		assertEquals(0, ice[5][3]);
		assertNotNull(d.board.jewels[5][2]);
	}

	// Winning needs the collection goal and the target score; stars at 1x, 1.5x and 2x; a saved
	// best score and star count never go down, toplevel only moves up.
	@Test
	public void endOfLevelAndWhatIsSaved() {
		PuzzleDriver d = new PuzzleDriver(1);
		SharedPreferences prefs = d.activity.getSharedPreferences("data", 0);
		// Best 5000, 3 stars and toplevel 7 are stored first. A weaker result must leave each of
		// them unchanged, and the win screen must still show 5000.
		prefs.edit().putInt("best1", 5000).putInt("star1", 3).putInt("toplevel", 7).commit();
		d.startPlaying();
		d.stripes();
		d.checkEnd(900, 8, 0);
		PuzzleDriver.run(1500);
		assertEquals(2, d.board.starCount);
		assertEquals(5000, prefs.getInt("best1", 0));
		assertEquals(3, prefs.getInt("star1", 0));
		assertEquals(7, prefs.getInt("toplevel", 0));
		assertEquals(5000, d.activity.winBest.getValue());

		d = playing(1);
		d.checkEnd(5000, 7, 0);
		PuzzleDriver.run(1500);
		// Unlike the call above, this one ends as a loss, with no stars and the lose screen's
		// reset button visible.
		assertEquals(0, d.board.starCount);
		assertTrue(d.activity.loseResetButton.d_());
	}

	// Mode 1 counts seconds while play waits (mode 0 counts swaps: PuzzleJobsTest), a time jewel
	// adds 10 s, and time running out ends the level.
	@Test
	public void movesAndTime() {
		PuzzleDriver d = playing(2);
		int time = d.counter("moveCounter");
		// The timer is zeroed so the 2100 ms run holds exactly two whole seconds: the counter
		// drops by 2, not 3.
		PuzzleDriver.set(d.board, "modeTimer", 0f);
		PuzzleDriver.run(2100);
		assertEquals(time - 2, d.counter("moveCounter"));
		d.stripes();
		d.put(7, 2, 23);
		d.put(6, 3, 3);
		d.put(8, 3, 3);
		// The timer is zeroed again, so no whole second passes in the swap's 960 ms at most. The
		// counter then moves only by the 10 the time jewel adds.
		PuzzleDriver.set(d.board, "modeTimer", 0f);
		int before = d.counter("moveCounter");
		swapUntilCleared(d, 7, 2, 7, 3);
		assertEquals(before + 10, d.counter("moveCounter"));
		assertTrue(d.until(5, 3000));
		d.stripes();
		((ScoreDisplay) PuzzleDriver.field(d.board, "moveCounter")).setValue(1);
		PuzzleDriver.run(4000);
		assertTrue(d.board.scene.b());
		assertFalse(d.board.state == 5);
	}
}
