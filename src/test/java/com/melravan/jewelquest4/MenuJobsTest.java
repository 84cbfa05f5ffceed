/*
 * Exercises the main menu activity under Robolectric. start() builds and sets up MainActivity and
 * idles the main looper, and tap() turns a scene sprite's centre into a down and up pair on the
 * surface view, scaled from camera to view size. Tests find menu buttons by class among the
 * children of scene layer 1, read each sprite's asset to check icons, and read the shared "data"
 * preferences the menu writes. They cover layout and music, the sound toggles read back on a
 * second start, help, more and share, the two level grids with locks and stars, and the exit
 * dialog.
 */
package com.melravan.jewelquest4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.GameInfo;
import com.melravan.classic.ClassicActivity;
import com.ralvator.util.MyGameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	/**
	 * Kept so a test can pause and resume the same activity; each start() replaces it.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private MainActivity start() {
		// setup() takes the activity through create, start and resume, and the 100 ms idle runs
		// what was posted meanwhile.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(100);
		return activity;
	}

	private static void idle(long ms) {
		// idleFor advances the main looper's simulated clock and runs everything due in that time,
		// so no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static SharedPreferences prefs() {
		// The same "data" file name the activities write their settings and progress to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_APPEND);
	}

	private <T> T button(Class<T> type) {
		// Returns the first child of the requested class on layer 1, so two buttons of one class
		// could not be told apart.
		for (Object child : ((org.andengine.c.a_2) activity.aO.scene.d(1)).mChildren)
			if (type.isInstance(child))
				return type.cast(child);
		// With no match the test fails, naming the class.
		throw new AssertionError(type);
	}

	private static String asset(Object sprite) {
		return ((org.andengine.c.e.e) sprite).F().asset();
	}

	/** A tap (down, up) on the surface view at the middle of the sprite, then the press animation. */
	private void tap(Object target) {
		org.andengine.c.a_2 e = (org.andengine.c.a_2) target;
		View v = activity.findViewById(R.id.main_surface);
		// Before layout the view's width is 0, so a scale of 1 is used and camera coordinates go
		// through unchanged.
		float sx = v.getWidth() == 0 ? 1 : (float) v.getWidth() / MainActivity.cameraWidth;
		float sy = v.getHeight() == 0 ? 1 : (float) v.getHeight() / MainActivity.cameraHeight;
		// Aims at the sprite's centre, its scene position plus half its size, then scales to the
		// view.
		float x = (e.sceneX() + e.mWidth / 2) * sx, y = (e.sceneY() + e.mHeight / 2) * sy;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, and the 300 ms idle covers the
		// press animation before the button acts.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(300);
	}

	private void back() {
		// Only a down event is dispatched; the menu's back handling acts on it in these tests.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	private Intent nextStarted() {
		// Each call takes one started intent off the queue; null means nothing started since the
		// last read.
		return shadowOf(activity).getNextStartedActivity();
	}

	private GridView grid() {
		return (GridView) activity.findViewById(R.id.gridview);
	}

	private View cell(int position) {
		// Builds a new cell view from the adapter instead of reading a laid-out child, so cells
		// can be checked while the grid has no size.
		return grid().getAdapter().getView(position, null, grid());
	}

	// The menu: background, title, the seven buttons and the music.
	@Test
	public void menuShowsItsButtonsAndPlaysMusic() {
		start();
		ArrayList<String> shown = new ArrayList<>();
		// Layer 0 holds the background and title, layer 1 the seven buttons, read in child order.
		for (int layer = 0; layer < 2; layer++)
			for (Object child : ((org.andengine.c.a_2) activity.aO.scene.d(layer)).mChildren)
				shown.add(asset(child));
		// The background asset name carries backgroundIndex, so the check follows whichever
		// background was chosen.
		assertEquals(Arrays.asList("gfx/bg" + MainActivity.backgroundIndex + ".tex", "gfx/title.tex",
				"gfx/puzzle.tex", "gfx/classic.tex", "gfx/more.tex", "gfx/share.tex", "gfx/musicon.tex",
				"gfx/effecton.tex", "gfx/help.tex"), shown);
		assertTrue(MainActivity.backgroundMusic.playing && MainActivity.backgroundMusic.looping);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_surface).getVisibility());
		// The grid view stays hidden until a mode button is tapped.
		assertEquals(View.GONE, activity.findViewById(R.id.optionview).getVisibility());
	}

	// Music and effects toggles, then the saved settings read back by the next start.
	@Test
	public void togglesSwapIconsAndSettingsAreReadBack() {
		start();
		// Turning music off stops the looping track, swaps the icon to musicoff and stores false
		// under "music".
		tap(button(MusicToggleButton.class));
		assertFalse(MainActivity.musicEnabled);
		assertFalse(MainActivity.backgroundMusic.playing);
		assertEquals("gfx/musicoff.tex", asset(button(MusicToggleButton.class)));
		assertFalse(prefs().getBoolean("music", true));
		// Counts button sounds before the effect toggle; the toggle's own click is still heard
		// once.
		int clicks = MainActivity.buttonSound.plays;
		tap(button(EffectToggleButton.class));
		assertFalse(MainActivity.effectEnabled);
		assertEquals("gfx/effectoff.tex", asset(button(EffectToggleButton.class)));
		assertFalse(prefs().getBoolean("effect", true));
		assertEquals(clicks + 1, MainActivity.buttonSound.plays);

		// A second start reads both false settings back: no music plays and both icons start off.
		start();
		assertFalse(MainActivity.musicEnabled || MainActivity.effectEnabled);
		assertFalse(MainActivity.backgroundMusic.playing);
		assertEquals("gfx/musicoff.tex", asset(button(MusicToggleButton.class)));
		assertEquals("gfx/effectoff.tex", asset(button(EffectToggleButton.class)));
		tap(button(MusicToggleButton.class));
		tap(button(EffectToggleButton.class));
		assertTrue(MainActivity.backgroundMusic.playing);
		// Reading with a default of false makes the check prove that true was written.
		assertTrue(prefs().getBoolean("music", false) && prefs().getBoolean("effect", false));
		assertEquals("gfx/effecton.tex", asset(button(EffectToggleButton.class)));
	}

	@Test
	public void helpButtonOpensHelpDialog() {
		start();
		tap(button(HelpButton.class));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HelpDialog && dialog.isShowing());
	}

	@Test
	public void moreOpensMarketSearchAndShareOpensChooser() {
		start();
		tap(button(RateButton.class));
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://search?q=pub:"));

		tap(button(ShareButton.class));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melravan.jewelquest4"));
	}

	// The level grids: each mode button shows its grid; an open level starts the mode's game, a locked
	// one does nothing; the grid's back button and the back key return to the menu.
	@Test
	public void modeButtonsShowGridsThatStartLevels() {
		// Both modes are unlocked to level 2, so cell 1 is open and cell 2 locked in either grid.
		prefs().edit().putInt("toplevel", 2).putInt("classictoplevel", 2).commit();
		start();
		// ClassicModeButton shows a 100-cell grid whose levels start JewelQuest4Activity;
		// ArcadeModeButton shows 999 cells whose levels start ClassicActivity.
		tap(button(ClassicModeButton.class));
		assertEquals(View.GONE, activity.findViewById(R.id.main_surface).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.optionview).getVisibility());
		assertEquals(100, grid().getAdapter().getCount());
		// Clicking a locked cell starts nothing.
		grid().performItemClick(cell(2), 2, 2);
		assertNull(nextStarted());
		grid().performItemClick(cell(1), 1, 1);
		Intent game = nextStarted();
		assertEquals(JewelQuest4Activity.class.getName(), game.getComponent().getClassName());
		// The level extra is the cell position plus one.
		assertEquals(2, game.getIntExtra("level", 0));
		// The grid's own back button restores the surface view and hides the grid.
		activity.findViewById(R.id.backbutton).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_surface).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.optionview).getVisibility());

		tap(button(ArcadeModeButton.class));
		assertEquals(999, grid().getAdapter().getCount());
		grid().performItemClick(cell(2), 2, 2);
		assertNull(nextStarted());
		grid().performItemClick(cell(0), 0, 0);
		game = nextStarted();
		assertEquals(ClassicActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("level", 0));
		back();
		// After the back key from a grid the state reads 1 and the activity keeps running, whereas
		// back on the menu itself opens the exit dialog.
		assertEquals(1, activity.state);
		assertEquals(View.GONE, activity.findViewById(R.id.optionview).getVisibility());
		assertFalse(activity.isFinishing());
	}

	// The grid's cells: stars of the shown mode, the lock from the mode's top level.
	@Test
	public void gridCellsShowStarsAndLocksOfTheirMode() {
		// Puzzle cells read star<n> and toplevel, classic cells classicstar<n> and
		// classictoplevel; the latter is unset here, so only classic level 1 is open.
		prefs().edit().putInt("toplevel", 2).putInt("star1", 3).putInt("star2", 1)
				.putInt("classicstar1", 2).commit();
		start();
		tap(button(ClassicModeButton.class));
		assertEquals("2", ((TextView) cell(1).findViewById(R.id.level_number)).getText().toString());
		assertEquals(R.drawable.star3, starsOf(cell(0)));
		assertEquals(R.drawable.star1, starsOf(cell(1)));
		assertEquals(View.GONE, cell(1).findViewById(R.id.level_lock).getVisibility());
		// A locked cell shows the lock and hides its number.
		assertEquals(View.VISIBLE, cell(2).findViewById(R.id.level_lock).getVisibility());
		assertEquals(View.GONE, cell(2).findViewById(R.id.level_number).getVisibility());
		back();

		tap(button(ArcadeModeButton.class));
		assertEquals(R.drawable.star2, starsOf(cell(0)));
		assertEquals(View.VISIBLE, cell(1).findViewById(R.id.level_lock).getVisibility());

		// A level won while the grid is left for the game shows when the menu resumes.
		prefs().edit().putInt("classicstar1", 3).putInt("classictoplevel", 2).commit();
		// Pausing and resuming makes the shown grid reread the preferences, so cell 0 now has
		// three stars and cell 1 is open.
		controller.pause().resume();
		assertEquals(R.drawable.star3, starsOf(cell(0)));
		assertEquals(View.GONE, cell(1).findViewById(R.id.level_lock).getVisibility());
	}

	private static int starsOf(View cell) {
		// Identifies the stars image by the drawable resource it was created from.
		return shadowOf(((ImageView) cell.findViewById(R.id.level_stars)).getDrawable()).getCreatedFromResId();
	}

	private OfferDialog exitDialog() {
		// Opens the dialog with the back key and fails unless an OfferDialog is showing.
		back();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof OfferDialog && dialog.isShowing());
		return (OfferDialog) dialog;
	}

	// The back key on the menu opens the exit dialog; offer, no, more and yes.
	@Test
	public void backKeyOpensExitDialog() {
		start();
		OfferDialog dialog = exitDialog();
		ListView offers = (ListView) dialog.findViewById(R.id.id_lv_offer);
		// offerIndices maps each row to an index into GameInfo's arrays, and row 1's index gives
		// the package whose store page should open.
		int game = dialog.offerIndices[1];
		offers.performItemClick(offers.getAdapter().getView(1, null, offers), 1, 1);
		assertEquals("market://details?id=" + GameInfo.packageNames[game], nextStarted().getDataString());
		// Picking an offer also closes the dialog.
		assertFalse(dialog.isShowing());

		dialog = exitDialog();
		dialog.findViewById(R.id.id_btn_no).performClick();
		// "No" closes the dialog and keeps the menu running.
		assertFalse(dialog.isShowing() || activity.isFinishing());

		dialog = exitDialog();
		dialog.findViewById(R.id.id_btn_more).performClick();
		assertEquals(MyGameActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(dialog.isShowing());

		dialog = exitDialog();
		// Only "yes" finishes the activity.
		dialog.findViewById(R.id.id_btn_yes).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	// The two offers always differ, and each row shows its own game.
	@Test
	public void exitDialogOffersTwoDifferentGames() {
		start();
		// Every opening builds a new dialog with its own offerIndices, so 30 openings check that
		// the two rows never show the same game.
		for (int i = 0; i < 30; i++) {
			OfferDialog dialog = exitDialog();
			ListView offers = (ListView) dialog.findViewById(R.id.id_lv_offer);
			assertEquals(2, offers.getAdapter().getCount());
			assertNotEquals(dialog.offerIndices[0], dialog.offerIndices[1]);
			for (int p = 0; p < 2; p++) {
				// A spare FrameLayout serves as parent while the row is inflated.
				View row = offers.getAdapter().getView(p, null, new FrameLayout(activity));
				int game = dialog.offerIndices[p];
				assertEquals(GameInfo.titles[game], ((TextView) row.findViewById(R.id.offer_title)).getText().toString());
				assertEquals(GameInfo.descriptions[game], ((TextView) row.findViewById(R.id.offer_desc)).getText().toString());
			}
			dialog.findViewById(R.id.id_btn_no).performClick();
		}
	}
}
