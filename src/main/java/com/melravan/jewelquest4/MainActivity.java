/*
 * Menu activity that runs alongside an Android level grid. a() sizes the camera from the screen's
 * aspect ratio; a(callback) picks a background, then loads audio and textures; a(pPopulator)
 * builds a two-layer scene of background and buttons. b_ wires the layout views and fills the
 * per-mode level records from the "data" SharedPreferences. The int state is read by onKeyDown and
 * m(), and switchScreen parks it at -1 while MenuSwitchRunnable runs.
 */
package com.melravan.jewelquest4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import com.game.common.IconTextureAtlas;
import com.common.ui.TouchButton;
import org.andengine.opengl.c.a.b.a.a;
import org.andengine.opengl.view.RenderSurfaceView;

public class MainActivity extends org.andengine.e.a.g
{
	/**
	 * Read in loadLevelStars from the "toplevel" and "classictoplevel" keys, each defaulting to 1.
	 */
	int puzzleTopLevel;
	int classicTopLevel;
	
	/**
	 * Defaults to 480x720; configureDisplay may replace these before a() builds the camera, and
	 * attachMenuButtons tests for a height of 720 to choose its spacing.
	 */
	public static int cameraWidth = 480;
	public static int cameraHeight = 720;
	
	private org.andengine.c.c.e scene;
	private org.andengine.b.a.a_2 camera;
	private org.andengine.opengl.c.a.a.c textureAtlas;
	
	public org.andengine.opengl.c.c.d titleRegion;
	
	public org.andengine.opengl.c.c.d bgRegion;
	public org.andengine.opengl.c.c.f classicRegion;
	public org.andengine.opengl.c.c.f puzzleRegion;
	public org.andengine.opengl.c.c.f moreRegion;
	public org.andengine.opengl.c.c.f helpRegion;
	public org.andengine.opengl.c.c.f shareRegion;
	
	//music.
	public IconTextureAtlas musicAtlas;
	public org.andengine.opengl.c.c.d musicRegion;
	public static org.andengine.a.b.a_2 backgroundMusic;
	public static boolean musicEnabled;
	
	//effects.
	public IconTextureAtlas effectAtlas;
	public org.andengine.opengl.c.c.d effectRegion;
	public static org.andengine.a.c.a_2 buttonSound;
	public static boolean effectEnabled;
	
	/**
	 * Names both the engine background region and the optionView bitmap, as gfx/bg<index>.tex; it
	 * is set only from chosenBackground, so both views use the same image.
	 */
	public static int backgroundIndex;
	
	/**
	 * If opening fails, the exception is printed and a null stream goes on to decodeStream; the
	 * close is skipped in that case.
	 */
	private Bitmap loadBackground()
	{
		InputStream stream = null;
		
		AssetManager man = getAssets();
		
		try
		{
			stream = man.open("gfx/bg" + backgroundIndex + ".tex");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try
		{
			if (stream != null)
				stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Returns true when the package manager finds the name; NameNotFoundException is printed and
	 * becomes false.
	 */
	boolean isPackageInstalled(String packagename)
	{
		PackageManager pm = getPackageManager();
		
		try
		{
			PackageInfo info = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			
			return info != null;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Tests both width/height and height/width, so orientation does not matter. Example: 1080x1920
	 * gives 1.78, so the camera becomes 480x854; 480x800 gives 1.67, so 480x800; 768x1024 gives
	 * 1.33 and keeps 480x720.
	 */
	private void configureDisplay() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		float ratio = ((float) metrics.widthPixels) / (float) metrics.heightPixels;
		float ratioReverse = ((float) metrics.heightPixels) / (float) metrics.widthPixels;
		
		if(ratio >= 1.7f || ratioReverse >= 1.7f)
		{
			cameraWidth = 480;
			cameraHeight = 854;
		}
		else if(ratio >= 1.6f || ratioReverse >= 1.6f)
		{
			cameraWidth = 480;
			cameraHeight = 800;
		}
	}

	/**
	 * Reads the effect and music flags (both default true) before loading, and loadTextures, which
	 * runs next, uses them to choose the on or off icons. The track name is back0, back1 or
	 * back2.ogg from random.nextInt(3), and random is only created in a(), so a() must run first.
	 */
	private void loadAudio()
	{
		SharedPreferences sp = getSharedPreferences("data", Context.MODE_APPEND);
		
		effectEnabled = sp.getBoolean("effect", true);
		musicEnabled = sp.getBoolean("music", true);
		
		try
		{
			org.andengine.a.b.b.a("audio/");
			
			int index = random.nextInt(3);
			backgroundMusic = org.andengine.a.b.b.a(aO.j(), this, "back" + index + ".ogg");
			backgroundMusic.a(true);
			
			org.andengine.a.c.b.a("audio/");
			buttonSound = org.andengine.a.c.b.a(x(), this, "button.ogg");
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Title, background and button images share one 1024x1024 atlas; the music and effect icons
	 * each get their own 128x128 IconTextureAtlas, loaded from a file chosen by the flag loadAudio
	 * just read.
	 */
	private void loadTextures()
	{
		org.andengine.opengl.c.a.a.b.a("gfx/");
		textureAtlas = new org.andengine.opengl.c.a.a.c(aO.h(), 1024, 1024, org.andengine.opengl.c.f.b);
		
		bgRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "bg" + backgroundIndex + ".tex");
		
		titleRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "title.tex");
		classicRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "classic.tex", 2, 1);
		puzzleRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "puzzle.tex", 2, 1);
		
		musicAtlas = new IconTextureAtlas(w(), 128, 128, org.andengine.opengl.c.f.b);
		musicRegion = org.andengine.opengl.c.a.a.b.a(musicAtlas, this, musicEnabled ? "musicon.tex" : "musicoff.tex", 0, 0);
		
		effectAtlas = new IconTextureAtlas(w(), 128, 128, org.andengine.opengl.c.f.b);
		effectRegion = org.andengine.opengl.c.a.a.b.a(effectAtlas, this, effectEnabled ? "effecton.tex" : "effectoff.tex", 0, 0);
		
		musicAtlas.f();
		effectAtlas.f();
		
		moreRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "more.tex", 2, 1);
		helpRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "help.tex", 2, 1);
		shareRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, "share.tex", 2, 1);
		
		try 
		{
			// If this step throws, the exception is only printed and f() still runs below.
			textureAtlas.a(
				new a(0, 1, 1));
		}
		catch (org.andengine.opengl.c.a.b.a.f e) 
		{
			e.printStackTrace();
		}
		
		textureAtlas.f();
	}
	
	@Override
	public org.andengine.b.c.b a()
	{
		// configureDisplay must run before the camera is built so the camera gets the adjusted
		// height; the Random made here is used later by a(callback), loadAudio and b_.
		configureDisplay();
		random = new Random();
		
		camera = new org.andengine.b.a.a_2(0, 0, cameraWidth,
			cameraHeight);

		org.andengine.b.c.b options = new org.andengine.b.c.b(true,
			org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.b(),
			camera);

		options.d().a(true).b(true);
		
		return options;
	}

	@Override
	public void a(org.andengine.e.b callback)
	{
		// b_ repeats this -1 check, so whichever runs first fixes chosenBackground (0 to 3) and
		// the other keeps that value.
		if (chosenBackground == -1)
		{
			chosenBackground = random.nextInt(4);
			backgroundIndex = chosenBackground;
		}
		
		loadAudio();
		loadTextures();

		callback.a();
	}

	@Override
	public void a(org.andengine.c.c.e scene, org.andengine.e.d callback)
	{
		callback.a();
		
		if(musicEnabled)
			backgroundMusic.d();
	}

	final void switchScreen()
	{
		// The old value is captured before state becomes -1, so MenuSwitchRunnable gets it; while
		// state stays -1, onKeyDown matches neither of its branches.
		int oldState = state;
		state = -1;
		
		runOnUiThread(new MenuSwitchRunnable(this, oldState));
	}

	private void attachMenuButtons()
	{
		org.andengine.c.e.e title = new org.andengine.c.e.e(0, 0, titleRegion, v());
		scene.d(0).b(title);
		float y = 10;
		title.a_((cameraWidth - title.c_()) / 2, y);
		
		TouchButton puzzle = new ClassicModeButton(this, 0, 0, puzzleRegion, v());
		// The gap below the title is 60 when cameraHeight is 720 and 110 for the 800 and 854
		// heights.
		puzzle.a_((cameraWidth - puzzle.c_()) / 2, title.o() + title.B() + (cameraHeight == 720 ? 60 : 110));
		scene.d(1).b(puzzle);
		scene.a(puzzle);
		
		TouchButton classic = new ArcadeModeButton(this, 0, 0, classicRegion, v());
		// The classic button shares the puzzle button's x and sits 40 below it.
		classic.a_(puzzle.n(), puzzle.o() + puzzle.B() + 40);
		scene.d(1).b(classic);
		scene.a(classic);
		
		TouchButton rate = new RateButton(this, 0, 0, moreRegion, v());
		rate.a_(cameraWidth - 0 - rate
			.c_(), cameraHeight - rate.B());
		scene.d(1).b(rate);
		scene.a(rate);
		rate.c(rate.c_(), rate.B());
		// endless pulsing scale
		rate.a(new org.andengine.c.a.h(
			new org.andengine.c.a.m(new org.andengine.c.a.l(4, 0.94f, 1.15f), new org.andengine.c.a.l(4, 1.15f, 0.94f)), -1));
		
		TouchButton share = new ShareButton(this, 0, 0, shareRegion, v());
		// share is set in 5 more from the right edge than rate and stacked 8 above it, both
		// positioned from cameraWidth and cameraHeight minus their own c_() and B().
		share.a_(cameraWidth - 0 - share
			.c_() - 5, cameraHeight - share.B()
			- rate.B() - 8);
		scene.d(1).b(share);
		scene.a(share);
	}

	private void attachToggleButtons()
	{
		org.andengine.c.e.e music = new MusicToggleButton(this, 0, 0, musicRegion, v());
		// music starts at x 5; effect and help follow in one row, each 10 past the previous
		// button's n() plus c_(), on the same o().
		music.a_(5, cameraHeight - music.B() - 8);
		scene.d(1).b(music);
		scene.a(music);
		
		org.andengine.c.e.e effect = new EffectToggleButton(this, 0, 0, effectRegion, v());
		effect.a_(music.n() + music.c_() + 10, music.o());
		scene.d(1).b(effect);
		scene.a(effect);
		
		TouchButton help = new HelpButton(this, 0, 0, helpRegion, v());
		help.a_(effect.n() + effect.c_() + 10, effect.o());
		scene.d(1).b(help);
		scene.a(help);
	}

	@Override
	public void a(org.andengine.e.c pPopulator)
	{
		this.scene = new org.andengine.c.c.e();
		
		// layer 0 holds the background, layer 1 the buttons.
		for(int i = 0; i < 2; i ++)
			this.scene.b(new org.andengine.c.a_2());
		
		// The two layers must exist before attachMenuButtons and attachToggleButtons, which add to
		// d(0) and d(1).
		this.scene.a(false);

		this.scene.d(0).b(new org.andengine.c.e.e(0, 0, cameraWidth,
			cameraHeight, bgRegion, v()));
		
		this.attachMenuButtons();
		
		this.attachToggleButtons();

		this.scene.c(true);

		pPopulator.a(this.scene);
	}
	
	/**
	 * Both post through runOnUiThread, so the dialog code runs on the UI thread whichever thread
	 * calls them.
	 */
	final void showHelpDialog()
	{
		runOnUiThread(new ShowHelpRunnable(this));
	}
	
	private void showExitDialog()
	{
		runOnUiThread(new HelpDialogOpener(this));
	}
	
	//1: main menu, 2: level list.
	int state = 0;
	boolean puzzleMode = false;
	
	FrameLayout optionView;
	
	/**
	 * Raw lists of LevelRecord, created in b_ before its first loadLevelStars call, which needs
	 * them non-null.
	 */
	ArrayList puzzleLevels;
	ArrayList classicLevels;
	
	LevelGridAdapter gridAdapter;
	
	/**
	 * Refreshes only the current mode's list: 100 puzzle records keyed "star<n>" or 999 classic
	 * records keyed "classicstar<n>", a missing key reading as 0. Records are added only while the
	 * list is empty, so m() can call this again without growing it. Example: index 0 gets level 1
	 * and reads "star1".
	 */
	final void loadLevelStars()
	{
		if(puzzleMode)
		{
			if(puzzleLevels.size() == 0)
			{
				for(int i = 0; i < 100; i ++)
				{
					puzzleLevels.add(new LevelRecord(this));
				}
			}
			
			SharedPreferences sp = getSharedPreferences("data", Context.MODE_APPEND);
			for(int i = 0; i < 100; i ++)
			{
				LevelRecord r = ((LevelRecord) puzzleLevels.get(i));
				r.level = i + 1;
				r.stars = sp.getInt("star" + r.level, 0);
			}
			
			this.puzzleTopLevel = sp.getInt("toplevel", 1);
		}
		else
		{
			if(classicLevels.size() == 0)
			{
				for(int i = 0; i < 999; i ++)
				{
					classicLevels.add(new LevelRecord(this));
				}
			}
			
			SharedPreferences sp = getSharedPreferences("data", Context.MODE_APPEND);
			for(int i = 0; i < 999; i ++)
			{
				LevelRecord r = ((LevelRecord) classicLevels.get(i));
				r.level = i + 1;
				r.stars = sp.getInt("classicstar" + r.level, 0);
			}
			
			this.classicTopLevel = sp.getInt("classictoplevel", 1);
		}
	}
	
	@Override
	protected int b()
	{
		return R.layout.activity_main;
	}
	
	/**
	 * -1 means not yet chosen; otherwise 0 to 3 and copied into the static backgroundIndex.
	 */
	public int chosenBackground = -1;
	
	private Random random;
	
	RenderSurfaceView rsv;
	
	@Override
	protected int c()
	{
		return R.id.main_surface;
	}

	@Override
	protected void b_()
	{
		super.b_();
		
		// state starts at 1 here; the render surface is shown and optionView hidden, with the same
		// bg image as its background.
		state = 1;
		
		if (chosenBackground == -1)
		{
			chosenBackground = random.nextInt(4);
			backgroundIndex = chosenBackground;
		}
		
		this.rsv = (RenderSurfaceView) this.findViewById(R.id.main_surface);
		this.optionView = (FrameLayout) this.findViewById(R.id.optionview);
		rsv.setVisibility(View.VISIBLE);
		optionView.setVisibility(View.GONE);
		
		BitmapDrawable drawable = new BitmapDrawable(loadBackground());
		this.optionView.setBackgroundDrawable(drawable);
		
		// Both lists must exist before loadLevelStars, which fills them.
		puzzleLevels = new ArrayList();
		classicLevels = new ArrayList();
		
		this.loadLevelStars();
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
	    gridview.setAdapter(new LevelGridAdapter(this));
	    // Keeps a typed reference to the adapter just set, for m() to call notifyDataSetChanged
	    // on.
	    gridAdapter = (LevelGridAdapter) gridview.getAdapter();
	    
	    gridview.setOnItemClickListener(new LevelItemClickListener(this));
	    
	    ImageButton back = (ImageButton) this.findViewById(R.id.backbutton);
		back.setOnClickListener(new MenuButtonClickListener(this));
	}
	
	public void showMoreGames()
	{
        Intent i = new Intent("android.intent.action.VIEW");
        
        // The result of this call, compared with 0, picks one of two spellings of the publisher
        // query.
        int range = org.andengine.f.h.a.a(0, 1);
        String sContent = "market://search?q=pub:" + (range == 0 ? "exampleGames" : "ExampleGames");
        i.setData(Uri.parse(sContent));
        startActivity(i);
    } 
	
	@Override
	public void m()
	{
		super.m();
		
		// In state 2 the stars are reloaded and the adapter notified, so the grid reflects records
		// saved while the activity was paused.
		if(state == 2)
		{
			this.loadLevelStars();
			gridAdapter.notifyDataSetChanged();
		}
		
		// Calls d() only when music is enabled, backgroundMusic exists and i() returns false.
		if(musicEnabled)
            if(backgroundMusic != null)
            {
            	if(!backgroundMusic.i())
            		backgroundMusic.d();
            }
	}

	@Override
	public void n()
	{
		super.n();
		
		// Mirror of m(): calls e() only when music is enabled, backgroundMusic exists and i()
		// returns true.
		if(musicEnabled)
            if(backgroundMusic != null)
            {
            	if(backgroundMusic.i())
            		backgroundMusic.e();
            }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// State 2 plays the button sound if effects are on and goes through switchScreen; state 1
		// opens the exit dialog; any other state, including -1 during a switch, falls through to
		// the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (state == 2)
			{
				if (effectEnabled)
					buttonSound.d();

				switchScreen();
				return true;
			}
			else if (state == 1)
			{
				this.showExitDialog();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
