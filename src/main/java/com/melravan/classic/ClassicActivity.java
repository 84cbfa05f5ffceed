/*
 * Runs the classic game screen. It builds engine options with a camera sized from MainActivity,
 * loads the textures into one 2048 by 2048 atlas, loads the sound clips and prepares a level
 * loader, then creates the play scene around a ClassicBoard with win, lose and pause overlays.
 * During play it maps touches to board cells for gameController and hands out recycled sprites
 * from one pool per kind. It also parses the current level's text into two shared 10 by 8 integer
 * grids. The lifecycle overrides pause and resume background music and the banner ad, and the back
 * key opens the pause overlay.
 */
package com.melravan.classic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.common.ui.ScoreDisplay;
import com.common.ui.ShakeSprite;
import com.melravan.classic.widgets.SimpleToggleSprite;
import com.melravan.classic.widgets.TiledCounterSprite;
import com.melravan.classic.widgets.ToggleSprite;
import com.melravan.classic.widgets.ToggleSpriteAlt;
import com.melravan.classic.widgets.ValueSprite;
import com.melravan.classic.widgets.ValueTiledSprite;
import com.melravan.jewelquest4.MainActivity;
import com.melravan.jewelquest4.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.opengl.c.a.b.a.a;

public class ClassicActivity extends org.andengine.e.a.g implements org.andengine.c.c.c {
	/**
	 * Static so other classes can read the size without this instance. The 480 by 720 values hold
	 * only until a() copies MainActivity's camera size; layout code below offsets from 720, and
	 * onCreate compares against it.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 720;
	// sounds
	public static boolean soundEffectsEnabled;
	/**
	 * Six clips, jewel0.ogg to jewel5.ogg, filled by loadSounds.
	 */
	public org.andengine.a.c.a_2[] jewelSounds;
	public org.andengine.a.c.a_2 mergeSound;
	public org.andengine.a.c.a_2 bombSound;
	public org.andengine.a.c.a_2 blastSound;
	public org.andengine.a.c.a_2 fireSound;
	public org.andengine.a.c.a_2 noMoveSound;
	/**
	 * Three clips, starok0.ogg to starok2.ogg.
	 */
	public org.andengine.a.c.a_2[] starOkSounds;
	public org.andengine.a.c.a_2 winSound;
	public org.andengine.a.c.a_2 loseSound;
	public org.andengine.a.c.a_2 countSound;
	public org.andengine.a.c.a_2 swapBackSound;
	public org.andengine.a.c.a_2 timeBonusSound;
	public org.andengine.a.c.a_2 iceSound;
	public org.andengine.a.c.a_2 lockSound;
	public org.andengine.a.c.a_2 stoneSound;
	public org.andengine.a.c.a_2 gameStartSound;
	public boolean musicEnabled;

	public org.andengine.c.c.b.a_2 pauseScene;
	public org.andengine.opengl.c.c.f resumeTexture;
	public org.andengine.opengl.c.c.d pauseTitleTexture;
	public org.andengine.opengl.c.c.f pauseMenuTexture;
	/**
	 * Two ten-frame font strips; index 1 feeds the win screen's score and best displays.
	 */
	public org.andengine.opengl.c.c.f[] fontTextures;

	public org.andengine.c.c.b.a_2 winScene;
	public org.andengine.opengl.c.c.d winBgTexture;
	public org.andengine.opengl.c.c.f resetTexture;
	public org.andengine.opengl.c.c.f backTexture;
	public org.andengine.opengl.c.c.f nextTexture;
	public org.andengine.opengl.c.c.f shareTexture;
	public org.andengine.opengl.c.c.d starTexture;
	public ScoreDisplay resultScoreText;
	public ScoreDisplay resultBestText;
	public org.andengine.c.e.e firstStar;
	public org.andengine.c.e.e secondStar;
	public org.andengine.c.e.e thirdStar;
	public org.andengine.c.e.a_2 resetButton;
	public org.andengine.c.e.a_2 backButton;
	public org.andengine.c.e.a_2 nextButton;
	public org.andengine.c.e.a_2 shareButton;
	public org.andengine.c.c.b.a_2 loseScene;
	public org.andengine.opengl.c.c.d loseBgTexture;

	public Random random;
	/**
	 * 10 by 8 buffers that readGridLayout and readGridState fill and return as these same arrays,
	 * so each call overwrites what an earlier caller still holds.
	 */
	private int[][] gridTiles;
	private int[][] gridStates;
	/**
	 * Recycling pools filled lazily by the obtain methods; a pooled sprite is handed out again
	 * only when its own check in that method passes.
	 */
	private ArrayList markPool;
	private ArrayList blockPool;
	private ArrayList jewelPool;
	private ArrayList bombPool;
	private ArrayList stoneBombPool;
	private ArrayList bombRayPool;
	private ArrayList rayPool;
	private ArrayList fireVerticalPool;
	private ArrayList fireHorizontalPool;
	private ArrayList timeBonusPool;
	private ArrayList markBombPool;
	public ClassicBoard gameController;
	public int level;
	public ShakeSprite camera;
	public org.andengine.opengl.c.c.d backgroundTexture;
	public org.andengine.opengl.c.c.d gameGridTexture;
	public org.andengine.opengl.c.c.d timeBgTexture;
	public org.andengine.opengl.c.c.d timeBarTexture;
	public org.andengine.opengl.c.c.d levelTexture;
	public org.andengine.opengl.c.c.d scoreTexture;
	public org.andengine.opengl.c.c.d bestTexture;
	public org.andengine.opengl.c.c.f pauseTexture;
	public org.andengine.opengl.c.c.f blockTexture;
	public org.andengine.opengl.c.c.d selectedTexture;
	public org.andengine.opengl.c.c.d bottomTexture;
	public org.andengine.opengl.c.c.d topTexture;
	public org.andengine.opengl.c.c.f jewelTexture;
	public org.andengine.opengl.c.c.f bombTexture;
	public org.andengine.opengl.c.c.f stoneBombTexture;
	/**
	 * The single atlas that loadTextures packs every game texture into.
	 */
	private org.andengine.opengl.c.a.a.c textureAtlas;
	public org.andengine.opengl.c.c.f bombRayTexture;
	public org.andengine.opengl.c.c.f rayTexture;
	public org.andengine.opengl.c.c.f fireVerticalTexture;
	public org.andengine.opengl.c.c.f fireHorizontalTexture;
	public org.andengine.opengl.c.c.f timeBonusTexture;
	public org.andengine.opengl.c.c.f markTexture;
	public org.andengine.opengl.c.c.f[] markBombTextures;

	private org.andengine.f.g.b levelLoader;
	/**
	 * Raw level text keyed by index; both readers use only key 0 and split it on single spaces.
	 */
	SparseArray levelGridData;
	SparseArray levelStateData;

	private com.google.android.gms.ads.f adView;

	com.google.android.gms.ads.g interstitialAd;
	b_2 adRequest;

	/**
	 * ActivityHandler receives what code 0 from sendPauseMessage and code 1 from
	 * sendResumeMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ActivityHandler(this);

	@Override
	public org.andengine.b.c.b a() {
		// The camera size from MainActivity replaces the 480 by 720 defaults before the camera is
		// sized.
		screenWidth = MainActivity.cameraWidth;
		screenHeight = MainActivity.cameraHeight;
		// The camera is a ShakeSprite spanning the full screen, and the options fix the
		// orientation to portrait.
		camera = new ShakeSprite(0, 0, screenWidth, screenHeight);
		org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true,
				org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(), camera);
		engineOptions.d().a(true).b(true);
		return engineOptions;
	}
	
	/**
	 * Precondition: random must already exist, because the background name uses it; a(callback)
	 * creates random before calling this.
	 */
	private void loadTextures() {
		this.textureAtlas = new org.andengine.opengl.c.a.a.c(aO.h(), 2048, 2048,
				org.andengine.opengl.c.f.b);
		// The "gfx/" prefix is set first so every name below resolves under gfx/.
		org.andengine.opengl.c.a.a.b.a("gfx/");
		
		// nextInt(4) yields 0 to 3, so one of bg0.tex to bg3.tex is picked at random each time
		// resources load.
		backgroundTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "bg" + random.nextInt(4) + ".tex");
		gameGridTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/gamegrid.tex");
		timeBgTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/timebg.tex");
		timeBarTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/timebar.tex");
		levelTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/level.tex");
		scoreTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/score.tex");
		bestTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/best.tex");

		pauseTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/pause.tex", 2, 1);
		blockTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/block.tex", 6, 1);
		// The two trailing numbers are the tile columns and rows, so jewel.tex is cut into 7 by 6
		// = 42 frames.
		jewelTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/jewel.tex", 7, 6);
		selectedTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "game/selected.tex");
		bombTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/bomb.tex", 10, 1);
		stoneBombTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/stonebomb.tex", 5, 1);
		bombRayTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "game/bombray.tex", 5, 4);
		bottomTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "game/bottom.tex");
		topTexture = org.andengine.opengl.c.a.a.b.a(textureAtlas,
				this, "classicgame/top.tex");
		rayTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "game/ray.tex", 4, 1);
		fireVerticalTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "game/firev.tex", 4, 1);
		// fireh.tex is cut 1 by 4, the transpose of firev.tex's 4 by 1 strip.
		fireHorizontalTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "game/fireh.tex", 1, 4);
		timeBonusTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/timebonus.tex", 10, 1);
		markTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "game/mark.tex", 4, 1);
		// markbomb0.tex and markbomb1.tex, each 4 by 4; obtainMarkBomb indexes this array by id,
		// so only ids 0 and 1 are valid.
		markBombTextures = new org.andengine.opengl.c.c.f[2];
		for (int i = 0; i < markBombTextures.length; ++i) {
			markBombTextures[i] = org.andengine.opengl.c.a.a.b.a(
					this.textureAtlas, this, "game/markbomb" + i + ".tex", 4, 4);
		}
				
		pauseTitleTexture = org.andengine.opengl.c.a.a.b.a(
				this.textureAtlas, this, "classicgame/pausetitle.tex");
		resumeTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas, this,
				"classicgame/resume.tex", 1, 2);
		pauseMenuTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "classicgame/pausemenu.tex", 1, 2);
		
		fontTextures = new org.andengine.opengl.c.c.f[2];
		for (int i = 0; i < fontTextures.length; ++i) {
			fontTextures[i] = org.andengine.opengl.c.a.a.b.a(this.textureAtlas, this, "classicgame/font"
					+ i + ".tex", 10, 1);
		}
		winBgTexture = org.andengine.opengl.c.a.a.b
				.a(this.textureAtlas, this, "classicgame/winbg.tex");
		resetTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "classicgame/reset.tex", 2, 1);
		backTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "classicgame/back.tex", 2, 1);
		nextTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas,
				this, "classicgame/next.tex", 2, 1);
		starTexture = org.andengine.opengl.c.a.a.b
				.a(this.textureAtlas, this, "game/star.tex");
		loseBgTexture = org.andengine.opengl.c.a.a.b
				.a(this.textureAtlas, this, "classicgame/losebg.tex");
		shareTexture = org.andengine.opengl.c.a.a.b.a(this.textureAtlas, this,
				"share.tex", 2, 1);
		// A failure here is only printed, and execution still reaches f() on the atlas.
		try {
			this.textureAtlas.a(new a(0, 1, 1));
		} catch (org.andengine.opengl.c.a.b.a.f exception) {
			exception.printStackTrace();
		}
		this.textureAtlas.f();
	}
	
	private void loadSounds() {
		// Both toggles default to true when the "data" preferences hold no value for them.
		SharedPreferences settings = getSharedPreferences(
				"data", Context.MODE_APPEND);
		soundEffectsEnabled = settings.getBoolean(
				"effect", true);
		musicEnabled = settings.getBoolean(
				"music", true);
		try {
			// Sets the "audio/" prefix before any clip loads.
			org.andengine.a.c.b.a("audio/");
			
			jewelSounds = new org.andengine.a.c.a_2[6];
			for (int i = 0; i < jewelSounds.length; ++i) {
				jewelSounds[i] = org.andengine.a.c.b
						.a(this.x(), this, "jewel" + i + ".ogg");
			}
			mergeSound = org.andengine.a.c.b
					.a(this.x(), this, "merge.ogg");
			bombSound = org.andengine.a.c.b
					.a(this.x(), this, "bomb.ogg");
			blastSound = org.andengine.a.c.b
					.a(this.x(), this, "blast.ogg");
			fireSound = org.andengine.a.c.b
					.a(this.x(), this, "fire.ogg");
			noMoveSound = org.andengine.a.c.b
					.a(this.x(), this, "nomove.ogg");
			starOkSounds = new org.andengine.a.c.a_2[3];
			for (int i = 0; i < starOkSounds.length; ++i) {
				starOkSounds[i] = org.andengine.a.c.b
						.a(this.x(), this, "starok" + i + ".ogg");
			}
			winSound = org.andengine.a.c.b
					.a(this.x(), this, "win.ogg");
			loseSound = org.andengine.a.c.b
					.a(this.x(), this, "lose.ogg");
			countSound = org.andengine.a.c.b
					.a(this.x(), this, "count.ogg");
			timeBonusSound = org.andengine.a.c.b
					.a(this.x(), this, "timebonus.ogg");
			iceSound = org.andengine.a.c.b
					.a(this.x(), this, "ice.ogg");
			lockSound = org.andengine.a.c.b
					.a(this.x(), this, "lock.ogg");
			stoneSound = org.andengine.a.c.b
					.a(this.x(), this, "stone.ogg");
			gameStartSound = org.andengine.a.c.b
					.a(this.x(), this, "gamestart.ogg");
			swapBackSound = org.andengine.a.c.b
					.a(this.x(), this, "swapback.ogg");
		} catch (IllegalStateException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}
	
	private void initLevel() {
		Intent intent = getIntent();
		// Falls back to level 1 when the launching intent carries no "level" extra.
		this.level = intent.getIntExtra("level", 1);
		
		this.levelLoader = new org.andengine.f.g.b();
		levelLoader.a("classiclevel/");
		// Factories are registered per tag name, "level" and "Label", before any parse runs in
		// loadLevel.
		levelLoader.a("level",
				new NullEntityFactory(this));
		levelLoader.a("Label",
				new SaveDataParser(this));
		levelGridData = new SparseArray();
		levelStateData = new SparseArray();
	}

	@Override
	public void a(org.andengine.e.b pOnCreateResourcesCallback) {
		// 10 rows by 8 columns, the same bounds the touch handler checks before calling selectGem.
		gridTiles = new int[10][8];
		gridStates = new int[10][8];

		blockPool = new ArrayList();
		jewelPool = new ArrayList();
		bombPool = new ArrayList();
		stoneBombPool = new ArrayList();
		bombRayPool = new ArrayList();
		rayPool = new ArrayList();
		fireVerticalPool = new ArrayList();
		fireHorizontalPool = new ArrayList();
		timeBonusPool = new ArrayList();
		markPool = new ArrayList();
		markBombPool = new ArrayList();
		// random is created before loadTextures, which reads it for the background choice.
		random = new Random();
		loadTextures();
		loadSounds();
		initLevel();

		// The callback runs last, even when some texture or sound failed and was only printed.
		pOnCreateResourcesCallback.a();
	}
	
	@Override
	protected int b() {
		return R.layout.game;
	}

	@Override
	protected int c() {
		return R.id.andengine_surface;
	}

	@Override
	public void a(org.andengine.e.c pOnCreateSceneCallback) {
		// The board and the update handler use this scene, while the win, lose and pause overlays are
		// built on the camera created in a().
		org.andengine.c.c.e scene = new org.andengine.c.c.e();
		// The board is built and initialised before the overlays are created, and the update
		// handler is attached after initBoard.
		gameController = new ClassicBoard(scene, this);
		gameController.initBoard();
		scene.a(new EngineUpdateHandler(this));
		createWinScene();
		createLoseScene();
		createPauseScene();
		scene.a(this);
		scene.c(true);
		pOnCreateSceneCallback.a(scene);
	}
	
	/**
	 * Panel x is (screenWidth - c_()) / 2 and y is 88 + (560 - B()) / 2; with screenWidth 480,
	 * c_() of 400 and B() of 400, the panel lands at (40, 168).
	 */
	private void createWinScene() {
		winScene = new org.andengine.c.c.b.a_2(camera);
		winScene.a(false);
		org.andengine.c.e.e panel = new org.andengine.c.e.e(0, 0, winBgTexture, v());
		panel.a_((screenWidth - panel.c_()) / 2.0F,
				88.0F + (560.0F - panel.B()) / 2.0F);
		winScene.b(panel);
		// Score and best each use six digits in fontTextures[1], placed 190 pixels apart on the
		// same line.
		resultScoreText = new ScoreDisplay(6,
				150, 30, true, fontTextures[1], winScene, this);
		resultScoreText.attachDigits();
		resultScoreText.setPosition(panel.n() + 20, panel.o() + 178);
		resultBestText = new ScoreDisplay(6,
				150, 30, true, fontTextures[1], winScene, this);
		resultBestText.attachDigits();
		resultBestText.setPosition(panel.n() + 210, panel.o() + 178);
		
		// The three stars share one texture and sit 70 pixels apart at panel offsets 90, 160 and
		// 230.
		firstStar = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		winScene.b(firstStar);
		firstStar.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		firstStar.a_(panel.n() + 90, panel.o() + 226);
		secondStar = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		winScene.b(secondStar);
		secondStar.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		secondStar.a_(panel.n() + 160, panel.o() + 226);
		thirdStar = new org.andengine.c.e.e(0, 0, starTexture.j(), v());
		winScene.b(thirdStar);
		thirdStar.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		thirdStar.a_(panel.n() + 230, panel.o() + 226);
		
		// Reset is placed first because the back, next and share buttons take their y from it:
		// back 80 above, next on the same row, share 20 below.
		resetButton = createResetButton();
		resetButton.a_(panel.n() + 24, panel.o()
				+ panel.B() - resetButton.B() - 40);
		winScene.b(resetButton);
		winScene.a(resetButton);
		this.backButton = createQuitButton(backTexture);
		backButton.a_(panel.n() + 138, resetButton.o()
				- 80);
		winScene.b(backButton);
		winScene.a(backButton);
		nextButton = createNextButton();
		nextButton.a_(panel.n() + 250, resetButton.o());
		winScene.b(nextButton);
		winScene.a(nextButton);
		shareButton = createShareButton();
		shareButton.a_(panel.n() + 160, resetButton.o() + 20);
		winScene.b(shareButton);
		winScene.a(shareButton);
	}
	
	/**
	 * Same panel formula as the win overlay; the two buttons stay local, and back sits 210 pixels
	 * right of reset on the same row.
	 */
	private void createLoseScene() {
		loseScene = new org.andengine.c.c.b.a_2(camera);
		loseScene.a(false);
		org.andengine.c.e.e panel = new org.andengine.c.e.e(0, 0, loseBgTexture, v());
		panel.a_((screenWidth - panel.c_()) / 2.0F,
				88.0F + (560.0F - panel.B()) / 2.0F);
		loseScene.b(panel);
		org.andengine.c.e.a_2 loseResetButton = createResetButton();
		loseResetButton.a_(panel.n() + 30,
				panel.o() + panel.B() - loseResetButton.B() - 60);
		loseScene.b(loseResetButton);
		loseScene.a(loseResetButton);
		org.andengine.c.e.a_2 loseBackButton = createQuitButton(backTexture);
		loseBackButton.a_(panel.n() + 240, loseResetButton.o());
		loseScene.b(loseBackButton);
		loseScene.a(loseBackButton);
	}
	
	/**
	 * Every y adds screenHeight - 720; on an 800 pixel screen the title goes to 140, resume to 380
	 * and quit to 510, keeping their spacing.
	 */
	private void createPauseScene() {
		pauseScene = new org.andengine.c.c.b.a_2(camera);
		pauseScene.a(false);
		org.andengine.c.b.a_2 overlay = new org.andengine.c.b.a_2(0,
				0, screenWidth, screenHeight, v());
		overlay.a_(0f, 0f);
		pauseScene.b(overlay);
		overlay.a(0, 0, 0);
		overlay.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		overlay.e(0.8f);
		org.andengine.c.e.e title = new org.andengine.c.e.e(0, 0,
				this.pauseTitleTexture, v());
		title.a_((screenWidth - title.c_()) / 2,
				(screenHeight - 720) + 60);
		org.andengine.c.e.a_2 resumePlay = createResumeButton();
		resumePlay.a_((screenWidth - resumePlay.c_()) / 2, (screenHeight - 720) + 300);
		org.andengine.c.e.a_2 pauseQuit = createQuitButton(pauseMenuTexture);
		// Quit uses resume's c_() for its x, so both buttons share one left edge.
		pauseQuit.a_((screenWidth - resumePlay.c_()) / 2, (screenHeight - 720) + 430);
		pauseScene.b(resumePlay);
		pauseScene.b(pauseQuit);
		pauseScene.a(resumePlay);
		pauseScene.a(pauseQuit);
		pauseScene.b(title);
	}
	
	/**
	 * Share is the only button built from its texture object directly; the others pass k() of
	 * their texture.
	 */
	private org.andengine.c.e.a_2 createShareButton() {
		return new ShareButton(this, 0, 0, this.shareTexture,
				v());
	}
	
	private org.andengine.c.e.a_2 createResetButton() {
		return new ContinueButton(this, 0, 0, resetTexture.k(), v());
	}
	
	private org.andengine.c.e.a_2 createNextButton() {
		return new ClassicNextButton(this, 0, 0, nextTexture.k(), v());
	}
	
	private org.andengine.c.e.a_2 createResumeButton() {
		return new ClassicPlayButton(this, 0, 0, resumeTexture.k(), v());
	}

	private org.andengine.c.e.a_2 createQuitButton(final org.andengine.opengl.c.c.f texture) {
		return new ClassicQuitButton(this, 0, 0, texture.k(), v());
	}
	
	/**
	 * Package-private; hands a new GameLoopStarter for this activity to a().
	 */
	final void resumeGame() {
		a(new GameLoopStarter(this));
	}
	
	/**
	 * The scene is fully built in the creation step, so population has nothing left to do and
	 * signals at once.
	 */
	@Override
	public void a(org.andengine.c.c.e pScene, org.andengine.e.d pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.a();
	}

	/**
	 * Always returns true, so every touch counts as consumed, including those ignored here.
	 * Touches act only while gameController.state is 3 and gameController.scene.b() is false.
	 */
	@Override
	public boolean a(org.andengine.c.c.e touchedScene, org.andengine.d.b.a_2 touchEvent) {
		if (gameController.state == 3 && !gameController.scene.b()) {
			// action down
			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				int x = (int) touchEvent.b();
				int y = (int) touchEvent.c();
				// The raw touch point is stored even when it falls outside the grid.
				gameController.touchX = x;
				gameController.touchY = y;
				// the board starts at (18, 88) and its cells are 56 pixels wide
				if (x >= 18 && y >= 88) {
					y -= 88;
					int row = y / 56;
					x -= 18;
					int column = x / 56;
					// Example: a touch at (130, 200) gives x 112 and y 112, so column 2 and row 2;
					// x 470 gives column 8, which fails the bound. The earlier x >= 18 check
					// matters because integer division truncates toward zero, so x = 10 would
					// otherwise map to column 0.
					if (row >= 0 && row < 10 && column >= 0 && column < 8) {
						gameController.selectGem(row, column);
					}
				}
			// action move
			} else if (touchEvent.e() == MotionEvent.ACTION_MOVE) {
				// Moves pass the raw float coordinates, not cell indexes.
				gameController.onTouchMove(touchEvent.b(), touchEvent.c());
			}
		}
		return true;
	}
	
	/**
	 * Both maps are emptied before parsing, so nothing from the previous level lingers; for level
	 * 3 the loader asks for "levels3.odx".
	 */
	public void loadLevel(final int level) {
		levelGridData.clear();
		levelStateData.clear();
		try {
			this.levelLoader.a(this.getAssets(), "levels" + level + ".odx");
		} catch (final IOException e) {
			// An IOException is only printed; readGridLayout needs key 0 present, so it must not
			// follow a failed load.
			e.printStackTrace();
		}
	}

	/**
	 * Parses key 0 row-major at index i * 8 + j, so row 2, column 3 reads token 19. At least 80
	 * tokens separated by single spaces are required, since a double space yields an empty token
	 * that parseInt rejects.
	 */
	public int[][] readGridLayout(final int level) {
		final String[] cellStrings = ((String) levelGridData.get(0)).split(" ");
		for (int i = 0; i < this.gridTiles.length; ++i) {
			for (int j = 0; j < this.gridTiles[i].length; ++j) {
				this.gridTiles[i][j] = Integer.parseInt(cellStrings[i * this.gridTiles[i].length + j]);
				// Zero is rewritten to -1; every other value is kept as parsed.
				this.gridTiles[i][j] = gridTiles[i][j] == 0 ? -1 : gridTiles[i][j];
			}
		}
		return this.gridTiles;
	}

	public int[][] readGridState(final int level) {
		// When the level gave no state text, every cell becomes 0, which also clears states left
		// by the previous level.
		if(this.levelStateData.size() == 0) {
			for (int i = 0; i < this.gridStates.length; ++i) {
				for (int j = 0; j < this.gridStates[i].length; ++j) {
					this.gridStates[i][j] = 0;
				}
			}
		}
		else {
			final String[] cellStrings = ((String) levelStateData.get(0)).split(" ");
			for (int i = 0; i < this.gridStates.length; ++i) {
				for (int j = 0; j < this.gridStates[i].length; ++j) {
					// Same row-major layout as readGridLayout, but zeros stay 0 here.
					this.gridStates[i][j] = Integer.parseInt(cellStrings[i * this.gridStates[i].length + j]);
				}
			}
		}
		
		return this.gridStates;
	}

	/**
	 * Reuses the first pooled block whose b() is false and re-applies the type through e();
	 * otherwise a new 56 by 56 block gets the same call.
	 */
	public ToggleSprite obtainBlock(final int type) {
		for (int i = 0; i < blockPool.size(); ++i) {
			final ToggleSprite sprite = (ToggleSprite) blockPool.get(i);
			if (!sprite.b()) {
				sprite.e(type);				
				return sprite;
			}
		}
		final ToggleSprite sprite = new ToggleSprite(0, 0, 56, 56,
				blockTexture.k(), v());
		sprite.e(type);
		return sprite;
	}

	/**
	 * A new bomb gets a(false) and joins bombPool, so later calls can find it.
	 */
	public ToggleSpriteAlt obtainBomb() {
		for (int i = 0; i < bombPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) bombPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0, bombTexture.k(), v());
		sprite.a(false);
		bombPool.add(sprite);
		return sprite;
	}

	public TiledCounterSprite obtainGem(final int type) {
		for (int i = 0; i < jewelPool.size(); ++i) {
			final TiledCounterSprite tiledSprite = (TiledCounterSprite) jewelPool.get(i);
			// Unlike the other pools, gems are skipped by c(), not b().
			if (tiledSprite.c()) {
				continue;
			}
			// A reused gem gets r(), e(1.0F), d(1.0F), DEFAULT_STATE and the new type, so values
			// from its previous use are overwritten before it is returned.
			tiledSprite.r();
			tiledSprite.e(1.0F);
			tiledSprite.d(1.0F);
			tiledSprite.b(TiledCounterSprite.DEFAULT_STATE);
			tiledSprite.a(type);
			return tiledSprite;
		}
		// New gems are 54 by 54, two pixels smaller than the 56 pixel cell.
		final TiledCounterSprite sprite = new TiledCounterSprite(0, 0, 54, 54,
				jewelTexture.k(), v());
		sprite.a(type);
		sprite.a(false);
		jewelPool.add(sprite);
		sprite.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprite.b(TiledCounterSprite.DEFAULT_STATE);
		return sprite;
	}

	public ToggleSpriteAlt obtainStoneBomb() {
		for (int i = 0; i < stoneBombPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) stoneBombPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0,
				stoneBombTexture.k(), v());
		sprite.a(false);
		stoneBombPool.add(sprite);
		return sprite;
	}

	public ValueSprite obtainMarkBomb(int id) {
		for (int i = 0; i < markBombPool.size(); ++i) {
			final ValueSprite sprite = (ValueSprite) markBombPool.get(i);
			// A match needs both b() false and the same id, so a sprite made for id 0 is never
			// handed out for id 1.
			if (!sprite.b() && sprite.c() == id) {
				return sprite;
			}
		}
		// id indexes markBombTextures, so any id other than 0 or 1 throws
		// ArrayIndexOutOfBoundsException.
		final ValueSprite sprite = new ValueSprite(0, 0,
				markBombTextures[id].k(), v());
		sprite.a(id);
		sprite.a(false);
		markBombPool.add(sprite);
		return sprite;
	}

	public ToggleSpriteAlt obtainBombRay() {
		for (int i = 0; i < bombRayPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) bombRayPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		// Bomb rays are sized 300 by 300, unlike the unsized rays and fire sprites below.
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0, 300, 300, bombRayTexture.k(), v());
		sprite.a(false);
		bombRayPool.add(sprite);
		return sprite;
	}

	public ToggleSpriteAlt obtainRay() {
		for (int i = 0; i < rayPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) rayPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0, rayTexture.k(), v());
		sprite.a(false);
		rayPool.add(sprite);
		return sprite;
	}

	public ToggleSpriteAlt obtainFireVertical() {
		for (int i = 0; i < fireVerticalPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) fireVerticalPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0, fireVerticalTexture.k(), v());
		sprite.a(false);
		fireVerticalPool.add(sprite);
		return sprite;
	}

	public ToggleSpriteAlt obtainFireHorizontal() {
		for (int i = 0; i < fireHorizontalPool.size(); ++i) {
			final ToggleSpriteAlt sprite = (ToggleSpriteAlt) fireHorizontalPool.get(i);
			if (!sprite.b()) {
				return sprite;
			}
		}
		final ToggleSpriteAlt sprite = new ToggleSpriteAlt(0, 0, fireHorizontalTexture.k(), v());
		sprite.a(false);
		fireHorizontalPool.add(sprite);
		return sprite;
	}

	public SimpleToggleSprite obtainTimeBonus() {
		for (int i = 0; i < timeBonusPool.size(); ++i) {
			final SimpleToggleSprite sprite = (SimpleToggleSprite) timeBonusPool.get(i);
			if (!sprite.b()) {
				// A reused bonus gets r() before being returned; a new one gets a(40L) once at
				// creation.
				sprite.r();
				return sprite;
			}
		}
		final SimpleToggleSprite sprite = new SimpleToggleSprite(0, 0, timeBonusTexture.k(), v());
		sprite.a(false);
		sprite.a(40L);
		timeBonusPool.add(sprite);
		return sprite;
	}

	public ValueTiledSprite obtainMark() {
		for (int i = 0; i < markPool.size(); ++i) {
			final ValueTiledSprite sprite = (ValueTiledSprite) markPool.get(i);
			if (!sprite.b()) {
				// A reused mark gets e(1.0F) and r() before being returned.
				sprite.e(1.0F);
				sprite.r();
				return sprite;
			}
		}
		final ValueTiledSprite sprite = new ValueTiledSprite(0, 0, 56, 56, markTexture.k(), v());
		sprite.a(false);
		sprite.b(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		markPool.add(sprite);
		return sprite;
	}

	public void hideLoadingImage() {
		// runOnUiThread runs LoadingHider on the Android UI thread, so callers on any thread may
		// use this.
		runOnUiThread(new LoadingHider(this));
	}
	
	@Override
	public void m() {
		super.m();
		// Acts only when music is enabled and backgroundMusic exists, and calls d() only when i()
		// is false.
		if(MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			if(!MainActivity.backgroundMusic.i()) {
				MainActivity.backgroundMusic.d();
			}
		}
	}

	@Override
	public void n() {
		super.n();
		// Mirrors m(): e() is called only when i() is true.
		if(MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			if(MainActivity.backgroundMusic.i()) {
				MainActivity.backgroundMusic.e();
			}
		}
	}
	
	public void sendPauseMessage() {
		handler.sendEmptyMessage(0);
	}
	
	public void sendResumeMessage() {
		handler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// screenHeight is read after super.onCreate; the banner is added at bottom centre only
		// when the height differs from 720.
		if (screenHeight != 720) {
			adView = new com.google.android.gms.ads.f(this);
			adView.a("YOUR_AD_UNIT_ID");
			adView.a(com.google.android.gms.ads.e.a);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			addContentView(adView, params);
			adView.a(new d_2().a());
		}
		// The interstitial and its request are always created here, whether or not a banner was
		// added.
		interstitialAd = new com.google.android.gms.ads.g(this);
		interstitialAd.a("YOUR_AD_UNIT_ID");
		adRequest = new d_2().a();
	}

	@Override
	protected void onDestroy() {
		// adView stays null when no banner was added, hence the check before releasing it ahead of
		// super.onDestroy.
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A back key release does not match ACTION_DOWN, so it goes to super.onKeyDown instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A back press is consumed even when gameController.scene.b() is true and nothing
			// changes.
			if (!gameController.scene.b()) {
				// Marks the board paused, stops music and sets pauseScene before sending code 0 to
				// the handler.
				this.gameController.paused = true;
				if(MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
					MainActivity.backgroundMusic.e();
				}
				gameController.scene.a(pauseScene);
				sendPauseMessage();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause runs.
		if (adView != null) {
			adView.c();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The banner resumes only after super.onResume has run.
		if (adView != null) {
			adView.d();
		}
	}
}
