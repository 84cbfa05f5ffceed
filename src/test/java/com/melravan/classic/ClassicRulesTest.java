/*
 * Checks single rules of classic mode on boards made quiet first. fresh() stripes level 1 so that
 * no run exists and resets every tile to one hit. put() then sets a few cells, and swap() makes
 * one move whose result is read from the health and covers grids, gem codes and sound play counts.
 * Codes run in blocks of seven, so runOfThree recovers the colour of a special code and builds a
 * three-run through it. The later tests cover stones, the time bar and its bonus, a one-star win
 * against higher saved records, and the lose panel with retry.
 */
package com.melravan.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.game.ui.TimeBarSprite;
import com.melravan.classic.widgets.TiledCounterSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules classic play rests on. Boards are striped (no run) and a few cells set, as a level could deal them. */
@RunWith(RobolectricTestRunner.class)
public class ClassicRulesTest {

	/** Level 1 striped, every tile back at one hit. */
	private static ClassicDriver fresh() {
		ClassicDriver d = new ClassicDriver(1);
		d.stripes();
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 8; c++) {
				// Health goes back to 1 because the opening cascades may already have cleared
				// tiles to 0, and a later assert of 0 only proves a clear if the tile started at
				// 1.
				d.health()[r][c] = 1;
			}
		}
		return d;
	}

	/** Row 5 gets code at (5, 1) and its colour at (5, 0) and (4, 2): swapping (4, 2) down makes the run. */
	private static ClassicDriver runOfThree(int code) {
		ClassicDriver d = fresh();
		// Folds a code onto its colour in blocks of seven: 8, 15 and 22 all give 1, and 7 gives 7.
		int colour = (code - 1) % 7 + 1;
		d.put(5, 0, colour);
		d.put(5, 1, code);
		d.put(4, 2, colour);
		// Moving (4, 2) down puts the colour at (5, 2), so the run (5, 0), (5, 1), (5, 2) has the
		// code in its middle.
		d.swap(4, 2, 5, 2);
		return d;
	}

	@Test
	public void swapWithoutMatchGoesBackAndRunOfThreeClears() {
		ClassicDriver d = fresh();
		TiledCounterSprite a = d.gem(0, 0), b = d.gem(0, 1);
		d.swap(0, 0, 0, 1);
		// Neither gem forms a run after this swap on the stripes, so the board swaps back and
		// returns to state 3 with both gems where they were.
		assertEquals(3, d.board.state);
		assertSame(a, d.gem(0, 0));
		assertSame(b, d.gem(0, 1));
		assertEquals(0, a.d());
		assertEquals(1, b.e());
		assertEquals(1, d.activity.swapBackSound.plays);
		// firstGem is cleared, so the next tap starts a new selection instead of pairing with a.
		assertNull(d.board.firstGem);

		int score = d.score();
		int combo = d.activity.jewelSounds[0].plays;
		d.put(5, 0, 7);
		d.put(5, 1, 7);
		d.put(4, 2, 7);
		// Colour 7 at (5, 0), (5, 1) and the swapped-in (5, 2) makes a three-run, and 3 gems at 20
		// points raise the score by 60.
		d.swap(4, 2, 5, 2);
		// The first match of a chain scores (1 + 1) * 10 per gem.
		assertEquals(score + 60, d.score());
		assertEquals(combo + 1, d.activity.jewelSounds[0].plays);
		for (int c = 0; c < 3; c++) {
			assertEquals(0, d.health()[5][c]);
		}
		// (5, 3) keeps its hit, so the clear stopped at the run's end.
		assertEquals(1, d.health()[5][3]);
	}

	@Test
	public void coversBreakOneLevelAndCoveredOrLockedGemsCannotBePicked() {
		ClassicDriver d = new ClassicDriver(3);
		// Level 3: covers on row 2, locks on row 7 (columns 1-6); take ones still whole.
		int c = 1, l = 1;
		while (c < 6 && d.covers()[2][c] == 0) {
			c++;
		}
		// Steps past lock cells whose covers value is below 3, stopping at column 6 at the latest.
		while (l < 6 && d.covers()[7][l] < 3) {
			l++;
		}
		d.tapCell(2, c);
		d.tapCell(7, l);
		// Neither tap selected anything, because (2, c) is covered and (7, l) is locked.
		assertNull(d.board.firstGem);

		d.stripes();
		// Column c, rows 1-3, with the covered (2, c) in the middle.
		d.put(2, c, 7);
		d.put(3, c, 7);
		d.put(1, c + 1, 7);
		int cover = d.covers()[2][c], hits = d.health()[2][c], ice = d.activity.iceSound.plays;
		// Moving (1, c + 1) left to (1, c) completes the column run (1, c), (2, c), (3, c) through
		// the covered cell.
		d.swap(1, c + 1, 1, c);
		assertEquals(cover - 1, d.covers()[2][c]);
		// The cover takes the hit: the tile under it keeps its health and only its covers count
		// drops by one.
		assertEquals(hits, d.health()[2][c]);
		assertEquals(ice + 1, d.activity.iceSound.plays);
	}

	@Test
	public void fourInARowMakesABombFiveMakeABiggerSpecial() {
		ClassicDriver d = fresh();
		d.put(5, 0, 7);
		d.put(5, 1, 7);
		d.put(5, 3, 7);
		d.put(4, 2, 7);
		d.swap(4, 2, 5, 2);
		// Columns 0 to 3 of row 5 make a four-run once (4, 2) drops in. That leaves code 14,
		// colour 7 in the same block as the bomb code 8, at the swap cell, while that cell's tile
		// is still cleared.
		assertEquals(14, d.gem(5, 2).b());
		assertEquals(0, d.health()[5][2]);

		d = fresh();
		for (int c = 0; c < 5; c++) {
			d.put(5, c, 7);
		}
		// (5, 2) gets another colour so the five-run forms only when (4, 2) moves in.
		d.put(5, 2, 1);
		d.put(4, 2, 7);
		d.swap(4, 2, 5, 2);
		int code = d.gem(5, 2).b();
		// 21, 28 and 35 are colour 7 in the third, fourth and fifth blocks of seven; which of them
		// forms is not pinned down.
		assertTrue("code " + code, code == 21 || code == 28 || code == 35);
	}

	@Test
	public void specialsClearTheirArea() {
		// Bomb: the eight cells around it.
		ClassicDriver d = runOfThree(8);
		// The bomb sits at (5, 1) on the bottom row of level 1, so its area is rows 4 and 5,
		// columns 0 to 2.
		for (int r = 4; r < 6; r++) {
			for (int c = 0; c < 3; c++) {
				assertEquals(0, d.health()[r][c]);
			}
		}
		assertTrue(d.activity.blastSound.plays > 0);

		// Row and column: row 5 and column 1.
		d = runOfThree(15);
		for (int i = 0; i < 8; i++) {
			assertEquals(0, d.health()[5][i]);
			// i % 6 keeps the column check within rows 0 to 5, the rows level 1 uses.
			assertEquals(0, d.health()[i % 6][1]);
		}
		assertTrue(d.activity.fireSound.plays > 0);

		// Colour bomb (colour 1): every gem of colour 1, which the stripes hold where (r + c) % 6 == 0
		// (but (4, 2), swapped away).
		d = runOfThree(22);
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c < 8; c++) {
				// r * c != 8 skips (4, 2), the only striped colour-1 cell with that product, since
				// the swap moved it away.
				if ((r + c) % 6 == 0 && r * c != 8) {
					assertEquals(r + "," + c, 0, d.health()[r][c]);
				}
			}
		}
	}

	@Test
	public void stonesLoseOneHitPerNeighbouringMatch() {
		ClassicDriver d = new ClassicDriver(4);
		d.stripes();
		// Level 4 deals stones of one and two hits here (the first cascades may have hit them).
		d.put(1, 2, 36);
		d.put(1, 5, 37);
		// Row 0: 7 7 6 7 6 6 over the stones; swapping (0, 3) and (0, 4) makes two runs.
		int[] row = { 1, 7, 7, 6, 7, 6, 6, 2 };
		for (int c = 0; c < 8; c++) {
			d.put(0, c, row[c]);
		}
		int stone = d.activity.stoneSound.plays;
		// After the swap row 0 reads 1 7 7 7 6 6 6 2, a run over columns 1 to 3 above (1, 2) and
		// one over columns 4 to 6 above (1, 5).
		d.swap(0, 3, 0, 4);
		// The one-hit stone breaks or drops in code, the two-hit stone goes from 37 to 36, and the
		// two hits play the stone sound twice.
		assertTrue(d.gem(1, 2) == null || d.gem(1, 2).b() < 36);
		assertEquals(36, d.gem(1, 5).b());
		assertEquals(stone + 2, d.activity.stoneSound.plays);
	}

	@Test
	public void timeBarShrinksAndTimeBonusGivesThirtySeconds() {
		ClassicDriver d = new ClassicDriver(1);
		TimeBarSprite bar = (TimeBarSprite) ClassicDriver.field(d.board, "progressBar");
		ClassicDriver.run(1000);
		assertTrue(d.board.elapsedTime > 1);
		// The bar follows 272 * (300 - elapsed) / 300; elapsed 1.2, for example, gives 270.9.
		assertEquals(272 * (300 - d.board.elapsedTime) / 300, bar.c_(), 0.01f);

		d.stripes();
		d.board.elapsedTime = 100;
		d.put(5, 0, 7);
		d.put(5, 1, 35);
		d.put(4, 2, 7);
		d.swap(4, 2, 5, 2);
		ClassicDriver.run(2000);
		// Starting from 100, about two seconds of play minus the 30-second bonus leave roughly 72,
		// under the 75 checked.
		assertTrue("elapsed " + d.board.elapsedTime, d.board.elapsedTime < 75);
		assertEquals(1, d.activity.timeBonusSound.plays);
	}

	@Test
	public void oneStarWinKeepsAHigherBestAndTheUnlock() {
		// Saved records higher than this play can reach: best 99999, three stars and top level 5.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
				.putInt("classicbest1", 99999).putInt("classicstar1", 3).putInt("classictoplevel", 5).commit();
		ClassicDriver d = new ClassicDriver(1);
		d.paintLevelOne();
		// 290 of 300 seconds are gone, so this win earns one star.
		d.board.elapsedTime = 290;
		d.tapCell(0, 0);
		d.tapCell(0, 1);
		assertTrue(d.untilButtons(8000));
		assertEquals(1, d.board.starCount);
		assertTrue(d.activity.firstStar.mVisible);
		assertFalse(d.activity.secondStar.mVisible);
		assertEquals(99999, d.prefs().getInt("classicbest1", 0));
		assertEquals(3, d.prefs().getInt("classicstar1", 0));
		// The one-star win leaves the higher best, the stars and the unlock as they were.
		assertEquals(5, d.prefs().getInt("classictoplevel", 0));
		assertEquals(1, d.activity.winSound.plays);
	}

	@Test
	public void timeUpShowsTheLosePanelAndRetryStartsClean() {
		ClassicDriver d = new ClassicDriver(1);
		// A gem is picked before time runs out, to show that retry drops the selection.
		d.tapCell(2, 2);
		TiledCounterSprite picked = d.board.firstGem;
		int shows = d.activity.interstitialAd.shows;
		// Half a second is left, so the 2000 ms run ends the clock.
		d.board.elapsedTime = 299.5f;
		ClassicDriver.run(2000);
		assertSame(d.activity.loseScene, d.board.scene.mChildScene);
		assertEquals(1, d.activity.loseSound.plays);
		assertEquals(shows + 1, d.activity.interstitialAd.shows);

		d.tap(d.activity.loseScene.mChildren.get(1));
		// Retry rebuilds the level, and the test waits up to 6 s for state 3 again.
		assertTrue(d.until(3, 6000));
		assertNull(d.board.scene.mChildScene);
		assertTrue(d.board.elapsedTime < 5);
		// A tap beside the gem picked before time ran out selects, it does not swap.
		int row = picked.d() == 0 ? 1 : picked.d() - 1;
		d.tapCell(row, picked.e());
		assertEquals(3, d.board.state);
		assertSame(d.gem(row, picked.e()), d.board.firstGem);
	}
}
