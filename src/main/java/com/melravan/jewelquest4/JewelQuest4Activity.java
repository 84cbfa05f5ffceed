/*
 * Runs one game screen on AndEngine. It copies the screen size from MainActivity into the camera,
 * loads graphics, sounds and the level parser, then builds the board through JewelBoardScene and
 * four overlay layers (win, lose, pause, goal). Touches on a 10 by 8 grid of 58-pixel cells become
 * row and column calls on gameController, and the Back key sets the controller's paused flag and
 * shows the pause layer. Jewels, blocks and effects come from pools that grow and reuse any entry
 * whose isActive() is false. The scene-building step reads textures set by loadTextures, so the
 * resource step must run first; ads are set up in onCreate and follow pause, resume and destroy.
 */
package com.melravan.jewelquest4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.common.ui.ScoreDisplay;
import com.common.ui.ShakeSprite;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.melravan.jewelquest4.sprite.BlockSprite;
import com.melravan.jewelquest4.sprite.EffectSprite;
import com.melravan.jewelquest4.sprite.GameScene;
import com.melravan.jewelquest4.sprite.MarkBombSprite;
import com.melravan.jewelquest4.sprite.MarkSprite;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.c.a.b.a.a;

public class JewelQuest4Activity extends org.andengine.e.a.g implements org.andengine.c.c.c {

	/**
	 * Static, so the value loadSounds reads from preferences is seen through the class by every
	 * instance, not just the one that loaded it.
	 */
	public static boolean soundEnabled;
	/**
	 * These are only defaults: a() overwrites WIDTH and HEIGHT with MainActivity's camera size,
	 * and onCreate compares HEIGHT with 720 to decide whether to add the banner.
	 */
	public static int WIDTH = 480;
	public static int HEIGHT = 720;

	/**
	 * Level goals and mode are public and no method in this class assigns them.
	 */
	public int goalScore, goalBlocks;
	public int goalMoves, goalTime, levelMode;

	/**
	 * Set in initLevelData from the launching intent's "level" extra, or 1 when that extra is
	 * absent.
	 */
	public int currentLevel;

	// Sound
	public boolean musicEnabled;
	/**
	 * Holds six entries after loadSounds succeeds, indexes 0 to 5.
	 */
	public org.andengine.a.c.a_2[] jewelSounds;
	public org.andengine.a.c.a_2 iceSound, lockSound, swapBackSound, bombSound,
			blastSound, fireSound, noMoveSound;
	public org.andengine.a.c.a_2[] starokSounds, stoneSounds;
	public org.andengine.a.c.a_2 winSound, loseSound, raySound, jewelInSound,
			windFlySound, timeBonusSound;

	// Win layer
	public org.andengine.c.c.b.a_2 winLayer;
	public org.andengine.opengl.c.c.d winBgTexture;
	public org.andengine.opengl.c.c.f resetTexture, backTexture, nextTexture;
	public org.andengine.opengl.c.c.d starTexture;
	public org.andengine.opengl.c.c.f starEffectTexture, shareTexture;
	public org.andengine.c.e.e starSprite1, starSprite2, starSprite3;
	public org.andengine.c.e.a_2 resetButton, backButton, nextButton, shareButton;
	public org.andengine.c.e.a_2 starEffect1, starEffect2, starEffect3;
	public ScoreDisplay winScore, winBest;

	// Pause layer
	public org.andengine.c.c.b.a_2 pauseLayer;
	public org.andengine.opengl.c.c.f resumeTexture;
	public org.andengine.opengl.c.c.d pauseTitleTexture;
	public org.andengine.opengl.c.c.f pauseMenuTexture;

	// Lose layer
	public org.andengine.c.c.b.a_2 loseLayer;
	public org.andengine.opengl.c.c.d loseBgTexture;
	public org.andengine.opengl.c.c.f okNotTexture;// 2 buttons: ok, not
	public org.andengine.c.e.a_2 loseScoreMark, loseBlockMark;
	public ScoreDisplay loseGoalScore, loseNumber1, loseNumber2;
	public org.andengine.c.e.a_2 loseResetButton, loseBackButton;

	// Goal layer
	public org.andengine.c.c.b.a_2 goalLayer;
	public org.andengine.opengl.c.c.d goalBgTexture;
	public org.andengine.opengl.c.c.f moveSecondTexture;
	public ScoreDisplay goalNumber1, goalNumber2, goalNumber3;
	public org.andengine.c.e.a_2 moveSecondSprite;

	public org.andengine.opengl.c.c.d scoreBarTexture, scoreLineTexture, scoreStarTexture;

	private org.andengine.opengl.c.a.a.c mainAtlas, panelAtlas;
	private org.andengine.f.g.b levelLoader;

	/**
	 * Raw strings from the level file. getBoardTiles and getBoardFlags read entry 0 of the first
	 * two and split it on spaces. loadLevel clears all three before each parse.
	 */
	SparseArray tileData, flagData, levelExtras;

	/**
	 * Created in the resource step as 10 by 8, the same rows and columns as the touch grid, and 3
	 * by 3. The grid getters refill and return these same arrays rather than new ones.
	 */
	private int[][] boardTiles, boardFlags, patternGrid;

	/**
	 * In this class entries are only added to these pools, never removed. Each obtain method scans
	 * its pool from index 0 and takes the first match.
	 */
	private ArrayList blockPool;
	private ArrayList jewelPool, glowPool, bigGlowPool, rayPool, fireVPool,
			fireHPool, markBombPool, markPool;

	private com.google.android.gms.ads.f adView;
	com.google.android.gms.ads.g interstitialAd;
	b_2 adRequest;

	public JewelBoardScene gameController;
	public ShakeSprite camera;

	public org.andengine.opengl.c.c.d backgroundTexture, upTexture, downTexture;
	public org.andengine.opengl.c.c.f pauseTexture, modeTexture;
	public org.andengine.opengl.c.c.d selectedTexture, noMovesTexture;
	public org.andengine.opengl.c.c.f[] fontTextures;// For text
	public org.andengine.opengl.c.c.d bottomTexture, finalTryTexture, bonusTexture;
	public org.andengine.opengl.c.c.f jewelsTexture;// Jewels (or stones): 5 colors, 6 states
	public org.andengine.opengl.c.c.f blockTexture;// Tiles in block, 3 tile
	public org.andengine.opengl.c.c.f bombTexture, bombRayTexture, rayTexture,
			fireVTexture, fireHTexture;
	public org.andengine.opengl.c.c.f markTexture;
	public org.andengine.opengl.c.c.f[] markBombTextures;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new ActivityMessageHandler(this);

	/**
	 * Builds the engine options. WIDTH and HEIGHT are copied from MainActivity before the
	 * ShakeSprite is made, so the camera gets the current screen size and not the 480 by 720
	 * defaults.
	 */
	@Override
	public org.andengine.b.c.b a() {
		WIDTH = MainActivity.cameraWidth;
		HEIGHT = MainActivity.cameraHeight;

		this.camera = new ShakeSprite(0, 0, WIDTH, HEIGHT);

		org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true,
				org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(),
				this.camera);
		// Sound and music
		engineOptions.d().a(true).b(true);
		return engineOptions;
	}

	/**
	 * This must run before loadLevel, which calls clear() on the three SparseArrays created here.
	 * The loader receives "level/" and then one handler registered under each of the names "level"
	 * and "Label".
	 */
	private void initLevelData() {
		// Extract level data
		currentLevel = getIntent().getIntExtra("level", 1);
		this.levelLoader = new org.andengine.f.g.b();
		this.levelLoader.a("level/");
		this.levelLoader.a("level", new EmptyElementHandler(this));
		this.levelLoader.a("Label", new LevelXmlHandler(this));
		tileData = new SparseArray<>();
		flagData = new SparseArray<>();
		levelExtras = new SparseArray<>();
	}

	/**
	 * Builds the win overlay. panel.n() and panel.o() are read only after the panel has been
	 * placed at 60 down, so every child offset below follows that placement.
	 */
	private void buildGameLayer() {
		// START WIN LAYER
		winLayer = new org.andengine.c.c.b.a_2(this.camera);// Full screen transparent layer
		winLayer.a(false);

		// Win layer background
		org.andengine.c.e.e panel = new org.andengine.c.e.e(
				0, 0, winBgTexture, v());
		panel.a_((WIDTH - panel.c_()) / 2.0f, 60.0f);
		this.winLayer.b(panel);

		this.starEffect1 = new org.andengine.c.e.a_2(0, 0, this.starEffectTexture.k(), v());
		this.winLayer.b(starEffect1);

		this.starEffect2 = new org.andengine.c.e.a_2(0, 0, this.starEffectTexture.k(), v());
		this.winLayer.b(starEffect2);

		this.starEffect3 = new org.andengine.c.e.a_2(0, 0, this.starEffectTexture.k(), v());
		this.winLayer.b(starEffect3);

		// Each effect is offset a little from the star it goes with. For the first pair, 98
		// against 109 across and 342 against 351 down.
		this.starEffect1.a_(panel.n() + 98.0f, panel.o() + 342.0f);
		this.starEffect2.a_(panel.n() + 160.0f, panel.o() + 342.0f);
		this.starEffect3.a_(panel.n() + 220.0f, panel.o() + 342.0f);

		this.starEffect1.d(1.4f);
		this.starEffect2.d(1.4f);
		this.starEffect3.d(1.4f);

		// Three stars to show
		this.starSprite1 = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		this.winLayer.b(starSprite1);
		this.starSprite1.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.starSprite1.a_(panel.n() + 109.0f, panel.o() + 351.0f);

		this.starSprite2 = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		this.winLayer.b(starSprite2);
		this.starSprite2.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.starSprite2.a_(panel.n() + 168.0f, panel.o() + 351.0f);

		this.starSprite3 = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		this.winLayer.b(starSprite3);
		this.starSprite3.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.starSprite3.a_(panel.n() + 230.0f, panel.o() + 351.0f);

		winScore = new ScoreDisplay(5, 90, 26,
				false, fontTextures[4], winLayer, this);
		winScore.attachDigits();
		winScore.setPosition(panel.n() + 180.0f, panel.o() + 286.0f);
		winBest = new ScoreDisplay(5, 90, 26, false,
				fontTextures[4], winLayer, this);
		winBest.attachDigits();
		winBest.setPosition(panel.n() + 180.0f, panel.o() + 236.0f);

		// Win buttons: reset, back, next, share
		resetButton = createResetButton();

		// The button row is panel.B() less 90, so it tracks the panel texture. backButton and
		// nextButton take their rows from resetButton.o(), which is why resetButton is placed
		// first.
		resetButton.a_(panel.n() + 35.0f, panel.o() + panel.B() - 90.0f);
		this.winLayer.b(resetButton);
		this.winLayer.a((org.andengine.c.c.d) resetButton);

		backButton = createBackButton(backTexture);

		backButton.a_(panel.n() + 255.0f, resetButton.o());
		this.winLayer.b(backButton);
		this.winLayer.a((org.andengine.c.c.d) backButton);

		nextButton = createNextButton();

		// Next sits 60 less than the reset row. If the reset row's y were 500, next would go at
		// 440.
		nextButton.a_(panel.n() + 150.0f, resetButton.o() - 60.0f);
		this.winLayer.b(nextButton);
		this.winLayer.a((org.andengine.c.c.d) nextButton);

		shareButton = createShareButton();
		// Share uses the reset row at 170 across, while next uses 150 across on its own row.
		shareButton.a_(panel.n() + 170.0f, panel.o() + panel.B() - 90.0f);
		this.winLayer.b(shareButton);
		this.winLayer.a((org.andengine.c.c.d) shareButton);
		// END WIN LAYER
	}

	/**
	 * Builds the lose overlay with the same scheme as the win overlay: the panel sits 60 down, and
	 * reset and back share one row. loseBackButton reads its row from loseResetButton after that
	 * button is placed. loseNumber1 and loseNumber2 share a row 46 apart, and the two okNotTexture
	 * marks have larger x offsets on about the same rows as loseGoalScore and loseNumber2.
	 */
	private void buildLoseLayer() {
		// START LOSE LAYER
		loseLayer = new org.andengine.c.c.b.a_2(this.camera);
		loseLayer.a(false);
		// Lose layer background
		org.andengine.c.e.e panel = new org.andengine.c.e.e(
				0, 0, loseBgTexture, v());
		panel.a_((WIDTH - panel.c_()) / 2.0f, 60.0f);
		this.loseLayer.b(panel);

		// 2 buttons: reset, back
		loseResetButton = createResetButton();

		loseResetButton.a_(panel.n() + 35.0f, panel.o() + panel.B() - 90.0f);
		this.loseLayer.b(loseResetButton);
		loseLayer.a((org.andengine.c.c.d) loseResetButton);

		loseBackButton = createBackButton(backTexture);

		loseBackButton.a_(panel.n() + 255.0f, loseResetButton.o());
		this.loseLayer.b(loseBackButton);
		loseLayer.a((org.andengine.c.c.d) loseBackButton);

		loseGoalScore = new ScoreDisplay(5, 80, 23, true,
				fontTextures[3], this.loseLayer, this);
		loseGoalScore.attachDigits();
		loseGoalScore.setPosition(panel.n() + 106.0f, panel.o() + 242.0f);

		this.loseNumber1 = new ScoreDisplay(3, 48, 23, true,
				fontTextures[1], this.loseLayer, this);
		loseNumber1.attachDigits();
		this.loseNumber1.setPosition(panel.n() + 174.0f, panel.o() + 368.0f);

		this.loseNumber2 = new ScoreDisplay(3, 48, 23, true,
				fontTextures[1], this.loseLayer, this);
		loseNumber2.attachDigits();
		this.loseNumber2.setPosition(panel.n() + 220.0f, panel.o() + 368.0f);

		// 2 marks: ok, not
		loseScoreMark = new org.andengine.c.e.a_2(0, 0, okNotTexture.k(), v());
		this.loseLayer.b(loseScoreMark);

		loseScoreMark.a_(panel.n() + 312.0f, panel.o() + 240.0f);

		loseBlockMark = new org.andengine.c.e.a_2(0, 0, okNotTexture.k(), v());
		this.loseLayer.b(loseBlockMark);

		loseBlockMark.a_(panel.n() + 276.0f, panel.o() + 374.0f);
		// END LOSE LAYER
	}

	private org.andengine.c.e.a_2 createShareButton() {
		return new HowToPlaySprite(this, 0, 0, shareTexture, v());
	}

	/**
	 * Builds the goal overlay, with its panel 160 down instead of 60. Once built, the whole layer
	 * is moved to x = -WIDTH and keeps its y, so at the default width it sits at x = -480.
	 */
	private void buildGoalLayer() {
		// Goal layer
		goalLayer = new org.andengine.c.c.b.a_2(this.camera);// Full screen transparent layer
		goalLayer.a(false);
		// Goal layer background
		org.andengine.c.e.e panel = new org.andengine.c.e.e(
				0, 0, this.goalBgTexture, v());
		panel.a_((WIDTH - panel.c_()) / 2.0f, 160.0f);
		this.goalLayer.b(panel);

		this.goalNumber1 = new ScoreDisplay(5, 80, 23, true,
				fontTextures[3], this.goalLayer, this);
		goalNumber1.attachDigits();
		this.goalNumber1.setPosition(panel.n() + 98.0f, panel.o() + 112.0f);

		goalNumber2 = new ScoreDisplay(3, 54, 26, true,
				fontTextures[4], this.goalLayer, this);
		goalNumber2.attachDigits();
		this.goalNumber2.setPosition(panel.n() + 184.0f, panel.o() + 232.0f);

		this.goalNumber3 = new ScoreDisplay(3, 48, 23, true,
				fontTextures[3], this.goalLayer, this);
		goalNumber3.attachDigits();
		this.goalNumber3.setPosition(panel.n() + 226.0f, panel.o() + 334.0f);

		moveSecondSprite = new org.andengine.c.e.a_2(0, 0, moveSecondTexture.k(), v());
		this.goalLayer.b(moveSecondSprite);

		moveSecondSprite.a_(panel.n() + 272.0f, panel.o() + 338.0f);

		// Move goal layer to out of screen
		this.goalLayer.a_(-WIDTH, this.goalLayer.o());
	}

	/**
	 * Builds the pause overlay: a full-screen rectangle from (0, 0) with colour 0, 0, 0, then the
	 * title and two buttons. Vertical offsets are HEIGHT - 720 plus a constant. At HEIGHT 720 the
	 * title, resume and menu rows are 20, 300 and 450; at HEIGHT 800 each grows by 80, to 100, 380
	 * and 530.
	 */
	private void buildPauseLayer() {
		pauseLayer = new org.andengine.c.c.b.a_2(this.camera);
		pauseLayer.a(false);

		// Pause layer background
		org.andengine.c.b.a_2 background = new org.andengine.c.b.a_2(0, 0, WIDTH, HEIGHT, v());
		background.a_(0, 0);
		pauseLayer.b(background);
		background.a(0, 0, 0);
		background.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		background.e(0.8f);
		// Pause title, swinging back and forth
		org.andengine.c.e.e panel = new org.andengine.c.e.e(
				0, 0, pauseTitleTexture, v());
		panel.a_((WIDTH - panel.c_()) / 2.0f, HEIGHT - 720 + 20);
		org.andengine.c.a.h swing = new org.andengine.c.a.h(new org.andengine.c.a.m(
				new org.andengine.c.a.k(4, -10, 10), new org.andengine.c.a.k(4, 10, -10)), -1);
		panel.a(swing);

		// Resume and menu buttons
		org.andengine.c.e.a_2 resumeButtonSprite = createResumeButton();

		resumeButtonSprite.a_((WIDTH - resumeButtonSprite.c_()) / 2.0f, HEIGHT - 720 + 300);
		// The menu button goes through createBackButton, so it is an ExitButtonSprite built from
		// pauseMenuTexture rather than backTexture.
		org.andengine.c.e.a_2 menuButtonSprite = createBackButton(pauseMenuTexture);
		menuButtonSprite.a_((WIDTH - resumeButtonSprite.c_()) / 2.0f, HEIGHT - 720 + 450);
		this.pauseLayer.b(resumeButtonSprite);
		this.pauseLayer.b(menuButtonSprite);
		this.pauseLayer.a((org.andengine.c.c.d) resumeButtonSprite);
		this.pauseLayer.a((org.andengine.c.c.d) menuButtonSprite);

		// The title is attached after both buttons, and it is the only child here that gets the
		// swing object.
		this.pauseLayer.b(panel);
	}

	/**
	 * Each factory wraps one texture region in its own class: resume becomes BackButtonSprite,
	 * reset OptionsButtonSprite, next PlayButtonSprite, back and menu ExitButtonSprite, and share
	 * HowToPlaySprite. Every call makes a new instance, so the win and lose layers do not share
	 * buttons.
	 */
	private org.andengine.c.e.a_2 createResumeButton() {
		return new BackButtonSprite(this, 0, 0, resumeTexture.k(), v());
	}

	private org.andengine.c.e.a_2 createResetButton() {
		return new OptionsButtonSprite(this, 0, 0, resetTexture.k(), v());
	}

	private org.andengine.c.e.a_2 createNextButton() {
		return new PlayButtonSprite(this, 0, 0, nextTexture.k(), v());
	}

	final void resumeGame() {
		this.a(new ActivityUpdateTask(this));
	}

	private org.andengine.c.e.a_2 createBackButton(org.andengine.opengl.c.c.f pTextureRegion) {
		return new ExitButtonSprite(this, 0, 0, pTextureRegion.k(), v());
	}

	/**
	 * An IllegalStateException or IOException stops loading at the failing file. The exception is
	 * printed, and every sound field that comes after that point stays null, so code that plays
	 * sounds can meet null fields.
	 */
	private void loadSounds() {
		// Both settings default to true when never saved. soundEnabled is static, so it is shared
		// across instances.
		SharedPreferences prefs = getSharedPreferences("data", Context.MODE_APPEND);
		soundEnabled = prefs.getBoolean("effect", true);
		musicEnabled = prefs.getBoolean("music", true);
		try {
			org.andengine.a.c.b.a("audio/");

			// Loads jewel0.ogg to jewel5.ogg. The loop runs from 0 to length - 1, so the file
			// names follow the array size.
			jewelSounds = new org.andengine.a.c.a_2[6];
			for (int index = 0; index < this.jewelSounds.length; index++) {
				jewelSounds[index] = org.andengine.a.c.b.a(
						this.x(), this, "jewel" + index + ".ogg");
			}

			iceSound = org.andengine.a.c.b.a(this.x(), this, "ice.ogg");
			lockSound = org.andengine.a.c.b.a(this.x(), this, "lock.ogg");
			swapBackSound = org.andengine.a.c.b.a(this.x(), this, "swapback.ogg");
			bombSound = org.andengine.a.c.b.a(this.x(), this, "bomb.ogg");
			fireSound = org.andengine.a.c.b.a(this.x(), this, "fire.ogg");
			blastSound = org.andengine.a.c.b.a(this.x(), this, "blast.ogg");
			noMoveSound = org.andengine.a.c.b.a(this.x(), this, "nomove.ogg");
			// Loads three starok files (0 to 2), then two stone files (0 and 1), named the same
			// way as the jewel sounds.
			starokSounds = new org.andengine.a.c.a_2[3];
			for (int index = 0; index < this.starokSounds.length; index++) {
				starokSounds[index] = org.andengine.a.c.b.a(
						this.x(), this, "starok" + index + ".ogg");
			}
			stoneSounds = new org.andengine.a.c.a_2[2];
			for (int index = 0; index < this.stoneSounds.length; index++) {
				stoneSounds[index] = org.andengine.a.c.b.a(
						this.x(), this, "stone" + index + ".ogg");
			}
			winSound = org.andengine.a.c.b.a(this.x(), this, "win.ogg");
			loseSound = org.andengine.a.c.b.a(this.x(), this, "lose.ogg");

			raySound = org.andengine.a.c.b.a(this.x(), this, "ray.ogg");
			jewelInSound = org.andengine.a.c.b.a(this.x(), this, "jewelin.ogg");
			windFlySound = org.andengine.a.c.b.a(this.x(), this, "windfly.ogg");
			timeBonusSound = org.andengine.a.c.b.a(this.x(), this, "timebonus.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests every graphic into one of two atlases built with 2048, 2048. Board pieces, effects,
	 * HUD parts and fonts go into mainAtlas; overlay panels, buttons, stars and the score bar go
	 * into panelAtlas. All regions are requested before the try block near the end, which passes
	 * a(0, 1, 1) to each atlas and then calls f() on both.
	 */
	private void loadTextures() {
		this.mainAtlas = new org.andengine.opengl.c.a.a.c(aO.h(), 2048, 2048,
				org.andengine.opengl.c.f.b);
		this.panelAtlas = new org.andengine.opengl.c.a.a.c(aO.h(), 2048, 2048,
				org.andengine.opengl.c.f.b);
		org.andengine.opengl.c.a.a.b.a("gfx/");
		// The background file depends on MainActivity.backgroundIndex; for example, index 2 gives
		// "bg2.tex".
		backgroundTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this,
				"bg" + MainActivity.backgroundIndex + ".tex");
		upTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/up.tex");
		downTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/down.tex");

		blockTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/block.tex", 3, 1);
		jewelsTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/jewels.tex", 5, 6);

		fireVTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/firev.tex", 4, 1);
		fireHTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/fireh.tex", 1, 4);
		rayTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/ray.tex", 4, 1);
		bombTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/bomb.tex", 4, 4);
		bombRayTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/bombray.tex", 5, 4);
		markTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/mark.tex", 4, 1);

		// Loads four bomb-mark sheets, markbomb0 to markbomb3. obtainMarkBomb indexes this array,
		// so its argument must be 0 to 3.
		markBombTextures = new org.andengine.opengl.c.c.f[4];
		for (int index = 0; index < this.markBombTextures.length; index++) {
			markBombTextures[index] = org.andengine.opengl.c.a.a.b.a(
					this.mainAtlas, this, "game/markbomb" + index + ".tex", 4, 4);
		}
		pauseTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/pause.tex", 2, 1);
		modeTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/mode.tex", 2, 1);
		selectedTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/selected.tex");
		noMovesTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/nomoves.tex");

		// Loads five font sheets, font0 to font4, each requested with 10 and 1. The overlay layers
		// use entries 1, 3 and 4.
		fontTextures = new org.andengine.opengl.c.c.f[5];
		for (int index = 0; index < this.fontTextures.length; index++) {
			fontTextures[index] = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this,
					"game/font" + index + ".tex", 10, 1);
		}
		bottomTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/bottom.tex");

		finalTryTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/finaltry.tex");
		bonusTexture = org.andengine.opengl.c.a.a.b.a(this.mainAtlas, this, "game/bonus.tex");

		// Dialog layers
		winBgTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/winbg.tex");

		resetTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/reset.tex", 2, 1);
		backTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/back.tex", 2, 1);

		nextTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/next.tex", 2, 1);

		starTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/star.tex");
		starEffectTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this,
				"game/stareffect.tex", 5, 2);

		pauseTitleTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/pausetitle.tex");
		resumeTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/resume.tex", 2, 1);
		pauseMenuTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this,
				"game/pausemenu.tex", 2, 1);

		// Unlike the paths around it, this one has no "game/" part.
		shareTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "share.tex", 2, 1);

		loseBgTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/losebg.tex");
		okNotTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/oknot.tex", 2, 1);

		goalBgTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/goalbg.tex");
		moveSecondTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this,
				"game/movesecond.tex", 2, 1);

		scoreBarTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/scorebar.tex");
		scoreLineTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/scoreline.tex");
		scoreStarTexture = org.andengine.opengl.c.a.a.b.a(this.panelAtlas, this, "game/scorestar.tex");
		// Pack and load atlases
		try {
			// A failure here is printed and not rethrown, and f() still runs on both atlases
			// afterwards.
			this.mainAtlas.a(new a(0, 1, 1));
			this.panelAtlas.a(new a(0, 1, 1));
		} catch (org.andengine.opengl.c.a.b.a.f e) {
			e.printStackTrace();
		}

		this.mainAtlas.f();
		this.panelAtlas.f();
	}

	/**
	 * Reads "advanlevel" + level + ".db" from the assets; for example, level 12 reads
	 * advanlevel12.db. The three SparseArrays are cleared first so nothing from an earlier level
	 * survives. If the read throws IOException they stay empty: getBoardFlags then gives all
	 * zeros, and getBoardTiles has no entry 0 to split.
	 */
	public void loadLevel(int level) {
		tileData.clear();
		flagData.clear();
		levelExtras.clear();
		try {
			this.levelLoader.a(this.getAssets(), "advanlevel" + level + ".db");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(org.andengine.c.c.e pScene, org.andengine.e.d androidOnPopulateSceneCallback) {
		androidOnPopulateSceneCallback.a();
	}

	/**
	 * Resource step. It allocates the grids and the nine empty pools before loading anything, so
	 * the obtain methods and grid getters have their containers from here on.
	 */
	@Override
	public void a(org.andengine.e.b pOnCreateResourcesCallback) {
		boardTiles = new int[10][8];
		boardFlags = new int[10][8];
		patternGrid = new int[3][3];

		blockPool = new ArrayList();
		jewelPool = new ArrayList();
		glowPool = new ArrayList();
		bigGlowPool = new ArrayList();
		rayPool = new ArrayList();
		fireVPool = new ArrayList();
		fireHPool = new ArrayList();
		markPool = new ArrayList();
		markBombPool = new ArrayList();

		// Textures load before sounds and level setup, and pOnCreateResourcesCallback.a() runs only
		// after all three are done.
		this.loadTextures();
		this.loadSounds();
		this.initLevelData();
		pOnCreateResourcesCallback.a();
	}

	@Override
	public void a(org.andengine.e.c pOnCreateSceneCallback) {
		// Scene step. JewelBoardScene is created and initBoard runs before the four overlay layers
		// exist, so at that point winLayer, loseLayer, pauseLayer and goalLayer are still null.
		// The layer builders read regions and fontTextures set by loadTextures, which must already
		// have run.
		org.andengine.c.c.e scene = new org.andengine.c.c.e();
		gameController = new JewelBoardScene(scene, this);
		this.gameController.initBoard();
		scene.a(new EngineUpdateHandler(this));
		buildGameLayer();
		buildLoseLayer();
		buildPauseLayer();
		buildGoalLayer();

		scene.a(this);
		scene.c(true);
		pOnCreateSceneCallback.a(scene);
	}

	/**
	 * Maps touches to board cells, but only when state is 5 and either scene.b() is false or
	 * goalPanelShown is true. On ACTION_DOWN the raw coordinates go into touchX and touchY even
	 * when they fall outside the board. For example, (120, 200) gives localY 130, so row 130 / 58
	 * = 2, and localX 112, so col 112 / 58 = 1, and the call is onTouchCell(2, 1).
	 */
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.d.b.a_2 pSceneTouchEvent) {
		// Board takes touches only while playing and no child scene blocks it
		if ((this.gameController.state == 5)
				&& (!this.gameController.scene.b() || this.gameController.goalPanelShown)) {
			if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
				int localX = (int) pSceneTouchEvent.b(), localY = (int) pSceneTouchEvent.c();
				int col, row;
				gameController.touchX = localX;
				gameController.touchY = localY;
				// Board starts at (8, 70) with 58 px cells
				if (localX >= 8 && localY >= 70) {
					// The lower bounds are tested before this subtraction because integer division
					// truncates toward zero: x = 5 would give (5 - 8) / 58 = 0 and land in column
					// 0. The grid covers x 8 to 471 and y 70 to 649; x = 480 gives col 8, which
					// the range check drops.
					localY -= 70;
					row = localY / 58;
					localX -= 8;
					col = localX / 58;
					if (row >= 0 && row < 10 && col >= 0 && col < 8) {
						this.gameController.onTouchCell(row, col);
					}
				}
			} else if (pSceneTouchEvent.e() == MotionEvent.ACTION_MOVE) {
				// ACTION_MOVE passes float coordinates straight to onDrag with no grid check.
				// Other actions, such as ACTION_UP, do nothing here.
				this.gameController.onDrag(pSceneTouchEvent.b(),
						pSceneTouchEvent.c());
			}
		}
		// Always returns true, whether or not the board took the touch.
		return true;
	}

	@Override
	protected int b() {
		return R.layout.game;
	}

	/**
	 * Parses in row-major order: cell (i, j) is token i * 8 + j, so row 2, col 3 is token 19. The
	 * string therefore needs at least 80 space-separated integers, and entry 0 must be present in
	 * tileData.
	 */
	public int[][] getBoardTiles(int level) {
		String tiles = (String) this.tileData.get(0);
		String[] numbers = tiles.split(" ");

		for (int i = 0; i < this.boardTiles.length; i++) {
			for (int j = 0; j < this.boardTiles[i].length; j++) {
				this.boardTiles[i][j] = Integer.parseInt(numbers[i * 8 + j]);
			}
		}
		// Returns the shared boardTiles field, so the next call overwrites the array a caller
		// already holds.
		return this.boardTiles;
	}

	@Override
	protected int c() {
		return R.id.andengine_surface;
	}

	/**
	 * With no flag entry the grid is reset to zeros. Otherwise entry 0 is parsed exactly like the
	 * tile string, one token i * 8 + j per cell. Like getBoardTiles, it returns the single shared
	 * array.
	 */
	public int[][] getBoardFlags(int level) {
		if (this.flagData.size() == 0) {
			for (int i = 0; i < this.boardFlags.length; i++) {
				for (int j = 0; j < this.boardFlags[i].length; j++) {
					this.boardFlags[i][j] = 0;
				}
			}
		} else {
			String flags = (String) this.flagData.get(0);
			String[] numbers = flags.split(" ");

			for (int i = 0; i < this.boardFlags.length; i++) {
				for (int j = 0; j < this.boardFlags[i].length; j++) {
					this.boardFlags[i][j] = Integer.parseInt(numbers[i * 8 + j]);
				}
			}
		}
		return this.boardFlags;
	}

	/**
	 * The first sprite in blockPool whose isActive() is false gets e(value) and is returned.
	 * Otherwise a new 58 by 58 BlockSprite gets the same e(value) call, so both paths set up the
	 * sprite the same way.
	 */
	public BlockSprite obtainBlock(int value) {
		for (int i = 0; i < this.blockPool.size(); i++) {
			BlockSprite child = (BlockSprite) this.blockPool.get(i);
			if (!child.isActive()) {
				child.e(value);
				return child;
			}
		}
		BlockSprite tileScene = new BlockSprite(
				0, 0, 58, 58, blockTexture.k(), v());

		tileScene.e(value);
		return tileScene;
	}

	/**
	 * runOnUiThread hands LoadingImageHider to the UI thread, so this can be called from the
	 * engine thread.
	 */
	public void hideLoadingImage() {
		this.runOnUiThread(new LoadingImageHider(this));
	}

	/**
	 * Pool rule shared by the obtain methods: reuse the first pooled sprite whose isActive() is
	 * false; otherwise create one with setActive(false) and add it to the pool.
	 */
	public EffectSprite obtainGlow() {
		for (int i = 0; i < glowPool.size(); i++) {
			EffectSprite child = (EffectSprite) this.glowPool.get(i);
			if (!child.isActive()) {
				return child;
			}
		}
		EffectSprite tileScene = new EffectSprite(
				0, 0, bombTexture.k(), v());

		// The new sprite goes into the pool marked inactive, so two calls with no activation by
		// the caller in between return the same object. This holds for every pool that adds its
		// new sprite this way.
		tileScene.setActive(false);
		glowPool.add(tileScene);
		return tileScene;
	}

	/**
	 * A reused jewel gets the same setType(value), setState(IDLE) and setScore(0) setup as a new
	 * one, plus r() and the float calls. The blend function is set only at creation and kept on
	 * reuse.
	 */
	public GameScene obtainJewel(int value) {
		for (int i = 0; i < this.jewelPool.size(); i++) {
			GameScene child = (GameScene) this.jewelPool.get(i);
			if (!child.isActive()) {
				child.r();
				child.e(1.0f);
				child.d(1.0f);
				child.c(0.0f);
				child.setState(GameScene.IDLE);
				child.setType(value);
				child.setScore(0);
				return child;
			}
		}
		// Jewels are built 56 by 56 from jewelsTexture, two less than the 58 used for blocks and
		// marks.
		GameScene tileScene = new GameScene(
				0, 0, 56, 56, this.jewelsTexture.k(), v());

		tileScene.setType(value);
		tileScene.setActive(false);
		jewelPool.add(tileScene);
		tileScene.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		tileScene.setState(GameScene.IDLE);
		tileScene.setScore(0);
		return tileScene;
	}

	public EffectSprite obtainBigGlow() {
		for (int i = 0; i < this.bigGlowPool.size(); i++) {
			EffectSprite child = (EffectSprite) this.bigGlowPool.get(i);
			if (!child.isActive()) {
				return child;
			}
		}
		// The large variant is 300 by 300 from bombRayTexture, while obtainGlow uses bombTexture
		// with no size given.
		EffectSprite tileScene = new EffectSprite(
				0, 0, 300, 300, this.bombRayTexture.k(), v());

		tileScene.setActive(false);
		bigGlowPool.add(tileScene);
		return tileScene;
	}

	/**
	 * A pooled sprite matches only if it is inactive and was made from the requested sheet,
	 * because each one is bound to markBombTextures[index] when created. For example, with an
	 * inactive sheet-2 sprite in the pool, a call with index 1 still builds a new one.
	 */
	public MarkBombSprite obtainMarkBomb(int index) {
		for (int i = 0; i < this.markBombPool.size(); i++) {
			MarkBombSprite child = (MarkBombSprite) this.markBombPool.get(i);
			if (!child.isActive() && child.getSheet() == index) {
				return child;
			}
		}
		MarkBombSprite tileScene = new MarkBombSprite(
				0, 0, this.markBombTextures[index].k(), v());

		tileScene.setSheet(index);
		tileScene.setActive(false);
		markBombPool.add(tileScene);
		return tileScene;
	}

	public EffectSprite obtainRay() {
		for (int i = 0; i < this.rayPool.size(); i++) {
			EffectSprite child = (EffectSprite) rayPool.get(i);
			if (!child.isActive()) {
				return child;
			}
		}
		EffectSprite tileScene = new EffectSprite(
				0, 0, rayTexture.k(), v());

		tileScene.setActive(false);
		rayPool.add(tileScene);
		return tileScene;
	}

	public EffectSprite obtainFireV() {
		for (int i = 0; i < this.fireVPool.size(); i++) {
			EffectSprite child = (EffectSprite) fireVPool.get(i);
			if (!child.isActive()) {
				return child;
			}
		}
		EffectSprite tileScene = new EffectSprite(
				0, 0, fireVTexture.k(), v());

		tileScene.setActive(false);
		this.fireVPool.add(tileScene);
		return tileScene;
	}

	public EffectSprite obtainFireH() {
		for (int i = 0; i < this.fireHPool.size(); i++) {
			EffectSprite child = (EffectSprite) fireHPool.get(i);
			if (!child.isActive()) {
				return child;
			}
		}
		EffectSprite tileScene = new EffectSprite(
				0, 0, fireHTexture.k(), v());

		tileScene.setActive(false);
		this.fireHPool.add(tileScene);
		return tileScene;
	}

	/**
	 * A reused mark gets e(1.0f) and r() before it is returned. As with jewels, the blend function
	 * is set only when a mark is first created.
	 */
	public MarkSprite obtainMark() {
		for (int i = 0; i < this.markPool.size(); i++) {
			MarkSprite child = (MarkSprite) this.markPool.get(i);
			if (!child.isActive()) {
				child.e(1.0f);
				child.r();
				return child;
			}
		}
		MarkSprite tileScene = new MarkSprite(
				0, 0, 58, 58, markTexture.k(), v());

		tileScene.setActive(false);
		this.markPool.add(tileScene);
		tileScene.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		return tileScene;
	}

	/**
	 * Message 0 shows the interstitial and message 1 loads one; these codes must match what
	 * ActivityMessageHandler expects.
	 */
	public void sendShowMessage() {
		uiHandler.sendEmptyMessage(0);
	}

	public void sendLoadAdMessage() {
		uiHandler.sendEmptyMessage(1);
	}

	/**
	 * m() and n() run the base class's m() and n() first. Both check MainActivity.musicEnabled,
	 * not this class's musicEnabled field, and both use i() as a guard: m() calls d() only when
	 * i() is false, and n() calls e() only when i() is true.
	 */
	@Override
	public void m() {
		super.m();
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			if (!MainActivity.backgroundMusic.i()) {
				MainActivity.backgroundMusic.d();
			}
		}
	}

	@Override
	public void n() {
		super.n();
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			if (MainActivity.backgroundMusic.i()) {
				MainActivity.backgroundMusic.e();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// HEIGHT starts at 720 and a() replaces it with MainActivity.cameraHeight, so the banner
		// is added only when the value read here is not 720. When it is 720, adView stays null,
		// which is why onPause, onResume and onDestroy check for null.
		if (HEIGHT != 720) {
			this.adView = new com.google.android.gms.ads.f(this);
			this.adView.a("YOUR_AD_UNIT_ID");

			// Banner at the bottom of the screen
			this.adView.a(com.google.android.gms.ads.e.a);

			FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			adLayout.bottomMargin = 0;
			// CENTER OR-ed with BOTTOM gives 81, which is BOTTOM | CENTER_HORIZONTAL.
			adLayout.gravity = Gravity.CENTER | Gravity.BOTTOM;

			this.addContentView(this.adView, adLayout);

			this.adView.a(new d_2().a());

		}
		// The interstitial object and its request are created on every start, whether or not a
		// banner was added.
		this.interstitialAd = new com.google.android.gms.ads.g(this);
		this.interstitialAd.a("YOUR_AD_UNIT_ID");
		this.adRequest = new d_2().a();

	}

	@Override
	protected void onDestroy() {
		// The banner's a() runs before super.onDestroy, while the activity is still intact.
		if (this.adView != null) {
			adView.a();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back is consumed in both branches. When scene.b() is true nothing happens and true is
		// still returned, so Back never reaches super.onKeyDown. Otherwise paused is set, e() is
		// called on the shared music when it is on, pauseLayer is passed to scene.a, and message 0
		// is sent.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (!gameController.scene.b()) {
				gameController.paused = true;

				if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
					MainActivity.backgroundMusic.e();
				}
				gameController.scene.a((org.andengine.c.c.e) this.pauseLayer);
				sendShowMessage();
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public void onPause() {
		// The banner's c() runs before the activity pauses, and its d() runs after super.onResume,
		// mirroring each other.
		if (this.adView != null) {
			this.adView.c();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.d();
		}
	}

}
