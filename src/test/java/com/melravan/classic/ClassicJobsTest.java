/*
 * Plays whole classic-mode sessions through ClassicDriver, advancing the main looper and checking
 * what the board, the result panel and the saved preferences end up holding. A level is started,
 * cells are tapped or dragged, and the board is left to run. The first test plays level 1 to a win
 * and reads the stored top level, best score and stars. The second walks the win panel's share and
 * next buttons into level 2, then the pause button, resume, the back key and the pause scene's
 * quit entry.
 */
package com.melravan.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.common.ui.ScoreDisplay;
import com.game.ui.TimeBarSprite;
import com.melravan.jewelquest4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Classic play, each test within the engine time before the integrity check fires (15 s). */
@RunWith(RobolectricTestRunner.class)
public class ClassicJobsTest {

	/** The level loads and fills, the player swaps by drag, matches clear, the level is won. */
	@Test
	public void playsLevelToWinAndSavesIt() {
		ClassicDriver d = new ClassicDriver(1);
		// 3 is the board state the retry in ClassicRulesTest waits for, so asserting it here shows
		// loading and filling ended before any touch.
		assertEquals(3, d.board.state);
		assertEquals(View.GONE, d.activity.findViewById(R.id.loadingImage).getVisibility());
		assertEquals(1, ((ScoreDisplay) ClassicDriver.field(d.board, "levelText")).getValue());
		// Level 1 holds rows 0-5 only: 48 tiles with one hit each (or none left after the first
		// cascades), and a gem on each.
		int cells = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				// Rows 6 to 9 must hold -1 in the health grid, as off-board cells do. Rows 0 to 5
				// may read 0 or 1 because the opening cascades can already have cleared tiles.
				assertTrue(r < 6 ? d.health()[r][c] >= 0 && d.health()[r][c] <= 1 : d.health()[r][c] == -1);
				assertEquals(r < 6, d.gem(r, c) != null);
				// Only visible, fully opaque gems count, so a gem still fading from a cascade
				// would pull the total below 6 rows times 8 columns, 48.
				cells += d.gem(r, c) != null && d.gem(r, c).mVisible && d.gem(r, c).mAlpha == 1 ? 1 : 0;
			}
		}
		assertEquals(48, cells);

		// A drag on a gem toward its neighbour (tap, tap swaps are in ClassicRulesTest): the swap
		// completes the top runs of columns 0 and 1, and the board's scan clears the others.
		d.paintLevelOne();
		// Drags the gem at (0, 0) onto its right neighbour, on the colours paintLevelOne laid out
		// so that this one move starts the winning chain.
		d.drag(0, 0, 0, 1);
		assertTrue(d.untilStars(8000));
		int score = d.activity.resultScoreText.getValue();
		// Only a lower bound against the board's score counter is asserted for the panel's score.
		assertTrue(score >= d.score());
		// Winning level 1 moves classictoplevel from its default 1 to 2, while classicbest1 and
		// classicstar1 take the panel's score and the board's star count.
		assertEquals(2, d.prefs().getInt("classictoplevel", 1));
		assertEquals(score, d.prefs().getInt("classicbest1", 0));
		assertEquals(d.board.starCount, d.prefs().getInt("classicstar1", 0));
		assertTrue(d.activity.firstStar.mVisible);
	}

	/** Share and next on the win panel, then the pause button, resume, the back key and quit. */
	@Test
	public void winPanelPauseResumeAndQuit() {
		ClassicDriver d = new ClassicDriver(1);
		assertEquals(3, d.board.state);
		d.paintLevelOne();
		// As after four minutes of play: a short time bonus, one star, the buttons soon.
		d.board.elapsedTime = 250;
		d.tapCell(0, 0);
		d.tapCell(0, 1);
		assertTrue(d.untilButtons(8000));

		d.tap(d.activity.shareButton);
		// The press animation runs before the button acts, so the looper advances 300 ms before
		// the started intent is read.
		ClassicDriver.run(300);
		Intent chooser = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(d.activity.resultScoreText.getValue() + " ponits in level 1"));

		d.tap(d.activity.nextButton);
		ClassicDriver.run(300);
		assertEquals(2, d.activity.level);
		assertNull(d.board.scene.mChildScene);
		assertEquals(2, ((ScoreDisplay) ClassicDriver.field(d.board, "levelText")).getValue());
		// Level 2's file: its corners are off the board, its middle needs two hits.
		assertEquals(-1, d.health()[0][0]);
		assertEquals(2, d.health()[3][3]);
		TimeBarSprite bar = (TimeBarSprite) ClassicDriver.field(d.board, "progressBar");
		// 272 is what c_() returns for a bar at elapsed 0, the same as 272 * (300 - 0) / 300, so
		// next also restarted the clock.
		assertEquals(272f, bar.c_(), 0.01f);

		// The pause button (top right) shows the pause scene; the loaded interstitial shows.
		int shows = d.activity.interstitialAd.shows;
		// Taps 32 in from the corner at 396,10 in camera coordinates.
		d.tap(396 + 32, 10 + 32);
		ClassicDriver.run(300);
		assertTrue(d.board.paused);
		assertSame(d.activity.pauseScene, d.board.scene.mChildScene);
		assertEquals(shows + 1, d.activity.interstitialAd.shows);
		// Child 1 of the pause scene is taken as resume and child 2 as quit, so reordering that
		// scene's children breaks both taps.
		org.andengine.c.a_2 resume = d.activity.pauseScene.mChildren.get(1);
		d.tap(resume);
		ClassicDriver.run(300);
		assertFalse(d.board.paused);
		assertNull(d.board.scene.mChildScene);

		// The back key acts like the pause button: it pauses the board and opens the pause scene.
		d.back();
		assertTrue(d.board.paused);
		assertSame(d.activity.pauseScene, d.board.scene.mChildScene);
		d.tap(d.activity.pauseScene.mChildren.get(2));
		ClassicDriver.run(300);
		assertTrue(d.activity.isFinishing());
	}
}
