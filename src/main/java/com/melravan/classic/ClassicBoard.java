/*
 * Runs one level of a match-three puzzle on a 10 by 8 grid, advanced once per frame by update(),
 * which dispatches on the integer state to reveal the board, resolve matches, animate swaps,
 * refill, settle, reshuffle and play the end sweeps. Parallel [row][col] arrays hold the gem
 * sprites, their codes, cover levels, tile health, cover sprites and screen positions, and each
 * step has to keep them in agreement. Player input through selectGem and onTouchMove only picks
 * two neighbouring gems and sets state 4. Swapping, collecting cells into matchMap, scoring and
 * refilling then follow through the states in turn. Listener and task objects created here receive
 * a reference to this board.
 */
package com.melravan.classic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.common.ui.ScoreDisplay;
import com.game.ui.TimeBarSprite;
import com.common.ui.TouchButton;
import com.melravan.classic.widgets.SimpleToggleSprite;
import com.melravan.classic.widgets.TiledCounterSprite;
import com.melravan.classic.widgets.ToggleSprite;
import com.melravan.classic.widgets.ToggleSpriteAlt;
import com.melravan.classic.widgets.ValueSprite;
import com.melravan.classic.widgets.ValueTiledSprite;
import com.melravan.jewelquest4.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The classic-mode board: a 10 by 8 grid driven frame by frame through update(). In gemTypes, -1
 * is off the board, 0 is empty, 1 to 6 are spawned gems and 36 and up are obstacles. In
 * coverLayer, 0 is free, 1 and 2 are covers and 3 and 4 are locks. tileHealth counts the tile
 * hits still needed.
 */
public class ClassicBoard {
	private ToggleSprite[][]	tileSprites;
	private ValueTiledSprite[][]	blockerSprites;
	private int[][]				gemTypes;
	private int[][]				coverLayer;
	private int[][]				tileHealth;
	private TiledCounterSprite[][]	gems;
	public org.andengine.c.c.e			scene;
	private Point[][]			cellPositions;
	final ClassicActivity			activity;
	private boolean				started			= false;
	private org.andengine.c.e.e		boardSprite, selectorSprite;
	public boolean				paused;
	TiledCounterSprite			firstGem, secondGem;
	public int touchX, touchY;
	/**
	 * Current step of the frame loop. Neither -1 nor 3 has a case in update, so the board waits
	 * there until some other code assigns a state. State 3 also counts idle time, and it runs the
	 * level clock along with 2 and 4 to 8.
	 */
	public int									state			= -1;
	/**
	 * Next column updateFill reveals. It climbs from 0, and reaching 8 ends the reveal.
	 */
	private int									fillColumn		= 0;
	private float								stepDelay		= 0.05f;
	/**
	 * Starting at stepDelay means any positive delta on the first fill frame already passes the
	 * strict greater-than test, so column 0 appears at once.
	 */
	private float								stepTimer		= stepDelay;
	private org.andengine.c.a.a						fadeIn, fadeOut;
	/**
	 * Matches in the current chain. It picks the sound, scales points and, from 4 on, triggers
	 * clearRandomTile. It is reset once the player has been idle for a second.
	 */
	public int									cascadeCount	= 0;
	public float									idleTimer		= 0;
	
	/**
	 * Row stepClear sweeps next, counting down from 9. Callers reset it and clearTimer before
	 * entering state 11 or 15, so the first row goes on the next frame.
	 */
	private int									clearRow		= 9;
	private float								clearDelay		= 0.1f;
	private float								clearTimer		= clearDelay;
	
	/**
	 * Time left on the clock when the level was won. runBonusPhase drains it 2 units per frame
	 * into the result score.
	 */
	private float								bonusCountdown;
	
	private Random								random;
	
	/**
	 * Cells to clear in the current pass, keyed by cellKey, so a cell is listed once however many
	 * runs or bursts reach it.
	 */
	private HashMap								matchMap;
	/**
	 * Scratch lists refilled by every collect call. upgradeGem reads whatever the last pair of
	 * calls left, so callers must run it right after collecting for the same cell.
	 */
	private ArrayList							horizontalRun;
	private ArrayList							verticalRun;
	
	/**
	 * True score. scoreText only catches up to it step by step in update.
	 */
	private int									score;
	private float								levelDuration;
	public float								elapsedTime;
	int											starCount		= 0;
	private TimeBarSprite						progressBar;
	private float								progressBarFullWidth;
	private ScoreDisplay							scoreText, bestText, levelText;
	
	public ClassicBoard(final org.andengine.c.c.e scene, final ClassicActivity activity) {
		this.scene = scene;
		this.activity = activity;
		
		/* Preallocate layers. */
		for (int i = 0; i < 4; i++) {
			scene.b(new org.andengine.c.a_2());
		}
		scene.a(false);
		
		/* Background. */
		scene.d(0).b(new org.andengine.c.e.e(-3, -3, ClassicActivity.screenWidth + 6, ClassicActivity.screenHeight + 6, activity.backgroundTexture, activity.v()));
		
		// The HUD texts must exist before initBoard, because loadLevel writes the best, score and
		// level values into them.
		setupHud();
		
		/* Game board. */
		boardSprite = new org.andengine.c.e.e(0, 0, activity.gameGridTexture, activity.v());
		scene.d(3).b(boardSprite);
		boardSprite.a_(4, 74);
		
		// setupProgress records progressBarFullWidth, and every later progress-bar width is scaled
		// from it.
		setupProgress();
		
		/* Cell highlight. */
		final org.andengine.c.a.h pulse = new org.andengine.c.a.h(new org.andengine.c.a.m(new org.andengine.c.a.l(0.4f, 0.96f, 1.2f), new org.andengine.c.a.l(0.4f, 1.2f, 0.96f)));
		selectorSprite = new org.andengine.c.e.e(0, 0, activity.selectedTexture, activity.v());
		scene.d(3).b(selectorSprite);
		selectorSprite.a(pulse.a());
		
		fadeIn = new org.andengine.c.a.a(0.8f, 0, 1);
		fadeOut = new org.andengine.c.a.a(0.8f, 1, 0);
		
		random = new Random();
		matchMap = new HashMap();
		horizontalRun = new ArrayList();
		verticalRun = new ArrayList();
	}
	
	private void setupProgress() {
		final org.andengine.c.e.e progressFrame = new org.andengine.c.e.e(0, 0, activity.timeBgTexture, activity.v());
		scene.d(0).b(progressFrame);
		progressFrame.a_((ClassicActivity.screenWidth - progressFrame.c_()) / 2, 680);
		
		progressBar = new TimeBarSprite(0, 0, activity.timeBarTexture, activity.v());
		scene.d(0).b(progressBar);
		progressBar.a_(progressFrame.n() + 54, progressFrame.o() + 10);
		// Taken once, while the bar is still at full size. Later widths are this value times the
		// fraction of time left.
		progressBarFullWidth = progressBar.c_();
		
		/* Fires once after a random delay of 15 to 25 seconds. */
		scene.a(new org.andengine.b.b.b.b(org.andengine.f.h.a.a(15, 25), new IntegrityCheck(this)));
	}
	
	private void setupHud() {
		final TouchButton pauseButton = new ClassicHintButton(this, 0, 0, activity.pauseTexture, activity.v());
		pauseButton.a_(ClassicActivity.screenWidth - pauseButton.c_() - 20, 10);
		scene.d(0).b(pauseButton);
		scene.a(pauseButton);
		
		/* HUD. */
		final org.andengine.c.e.e header = new org.andengine.c.e.e(0, 0, activity.topTexture, activity.v());
		scene.d(0).b(header);
		header.a_(20, 6);
		
		final org.andengine.c.e.e scoreLabel = new org.andengine.c.e.e(0, 0, activity.scoreTexture, activity.v());
		final org.andengine.c.e.e level = new org.andengine.c.e.e(0, 0, activity.levelTexture, activity.v());
		final org.andengine.c.e.e bestLabel = new org.andengine.c.e.e(0, 0, activity.bestTexture, activity.v());
		scene.d(0).b(scoreLabel);
		scene.d(0).b(level);
		scene.d(0).b(bestLabel);
		
		level.a_((ClassicActivity.screenWidth - level.c_()) / 2 - 37, 12);
		scoreLabel.a_(30, level.o());
		bestLabel.a_(295, level.o());
		
		scoreText = new ScoreDisplay(6, 17 * 6, 25, true, activity.fontTextures[0], scene, activity);
		scoreText.attachToLayer(0);
		scoreText.setPosition(scoreLabel.n() - 12, scoreLabel.o() + 26);
		bestText = new ScoreDisplay(6, 17 * 6, 25, true, activity.fontTextures[0], scene, activity);
		bestText.attachToLayer(0);
		bestText.setPosition(bestLabel.n() - 20, bestLabel.o() + 26);
		levelText = new ScoreDisplay(3, 17 * 3, 25, true, activity.fontTextures[0], scene, activity);
		levelText.attachToLayer(0);
		levelText.setPosition(level.n() + 10, level.o() + 26);
	}
	
	/**
	 * Must run once after construction and before update, since every grid below is first
	 * allocated here.
	 */
	public void initBoard() {
		gemTypes = new int[10][8];
		tileSprites = new ToggleSprite[10][8];
		gems = new TiledCounterSprite[10][8];
		blockerSprites = new ValueTiledSprite[10][8];
		cellPositions = new Point[10][8];
		
		// Cell pitch is a 54 pixel cell plus a 2 pixel gap.
		int cellSize = 54 + 2;
		
		for (int r = 0; r < cellPositions.length; r++) {
			for (int k = 0; k < cellPositions[r].length; k++) {
				cellPositions[r][k] = new Point();
				// Example: row 2, column 3 gives x = 3 * 56 + 19 = 187 and y = 2 * 56 + 89 = 201.
				cellPositions[r][k].x = k * cellSize + 18 + 1;
				cellPositions[r][k].y = r * cellSize + 88 + 1;
			}
		}
		
		loadLevel();
	}
	
	/**
	 * Rows 0 to 9 and columns 0 to 7 are single digits, so concatenation stays unique: (3, 5)
	 * becomes "35".
	 */
	private String cellKey(final int row, final int col) {
		return row + "" + col;
	}
	
	public void update(final float elapsed) {
		// The first call only starts the level and plays the start sound. No state is dispatched
		// on that frame.
		if (!started) {
			started = true;
			
			fillColumn = 0;
			stepTimer = stepDelay;
			
			state = 1;
			
			activity.hideLoadingImage();
			if (ClassicActivity.soundEffectsEnabled) {
				activity.gameStartSound.d();
			}
		} else if (!paused) {
			switch (state) {
				case 1:
					updateFill(elapsed);
					break;
				case 2:
					resolveMatches();
					break;
				case 4:
					startSwap();
					break;
				case 5:
					animateSettle();
					break;
				case 6:
					refillBoard();
					break;
				case 7:
					finishSwap();
					break;
				case 8:
					cancelSwap();
					break;
				case 9:
					checkLevelEnd();
					break;
				case 10:
					startReshuffle();
					break;
				case 11:
					updateWinSweep(elapsed);
					break;
				case 12:
					runBonusPhase();
					break;
				case 15:
					updateTimeUpSweep(elapsed);
					break;
				case 16:
					showGameOver();
					break;
			}
			
			if (state == 3) {
				/* Player is idle. */
				idleTimer += elapsed;
				if (idleTimer >= 1) {
					cascadeCount = 0;
				}
			}
			
			// The shown score rises by 1 each frame, plus 100 more while it is still over 100
			// behind. With a target of 500 it shows 101, then 202, then 303.
			if (scoreText.getValue() < score) {
				scoreText.setValue(scoreText.getValue() + 1);
				if (scoreText.getValue() + 100 < score) {
					scoreText.setValue(scoreText.getValue() + 100);
				}
			}
			
			// The clock runs only during play and match-resolution states, so the reveal, sweeps,
			// bonus count and reshuffle do not use up time.
			if (state == 3 || state == 4 || state == 6 || state == 5 || state == 7 || state == 8 || state == 2) {
				elapsedTime += elapsed;
				// Once the limit is reached, elapsedTime is clamped to it and the time-up sweep
				// (state 15) starts from the bottom row.
				if (elapsedTime >= levelDuration) {
					elapsedTime = levelDuration;
					
					clearRow = 9;
					clearTimer = clearDelay;
					
					if (ClassicActivity.soundEffectsEnabled) {
						activity.loseSound.d();
					}
					state = 15;
				}
				
				// Example: with 150 of 300 elapsed, the bar is drawn at half its full width.
				progressBar.setProgressWidth(progressBarFullWidth * (levelDuration - elapsedTime) / levelDuration);
			}
		}
	}
	
	private void updateFill(final float delta) {
		stepTimer += delta;
		if (stepTimer > stepDelay) {
			stepTimer = 0;
			
			/* Skip empty columns. */
			boolean found = false;
			// Skips columns that have no tile, cover or gem sprite. Once found is set it stays
			// true, so the loop stops at the first non-empty column.
			while (fillColumn < 8) {
				for (int i = 0; i < 10; i++) {
					if (tileSprites[i][fillColumn] != null || blockerSprites[i][fillColumn] != null || gems[i][fillColumn] != null) {
						found = true;
					}
				}
				if (found) {
					break;
				} else {
					fillColumn++;
				}
			}
			
			if (found) {
				/* Display the current column. */
				for (int i = 0; i < 10; i++) {
					if (tileSprites[i][fillColumn] != null) {
						tileSprites[i][fillColumn].r();
						tileSprites[i][fillColumn].a(fadeIn.a());
					}
					if (blockerSprites[i][fillColumn] != null) {
						blockerSprites[i][fillColumn].r();
						blockerSprites[i][fillColumn].a(fadeIn.a());
					}
					if (gems[i][fillColumn] != null) {
						dropGem(gems[i][fillColumn]);
					}
				}
				fillColumn++;
			} else {
				// All eight columns are done. The activity's star and button sprites get the same
				// calls here before matching begins.
				activity.firstStar.b(false);
				activity.secondStar.b(false);
				activity.thirdStar.b(false);
				activity.firstStar.e(0f);
				activity.secondStar.e(0f);
				activity.thirdStar.e(0f);
				activity.backButton.b(false);
				activity.resetButton.b(false);
				activity.nextButton.b(false);
				activity.shareButton.b(false);
				
				// Matching starts on the dealt board. resolveMatches does nothing until every
				// dropping gem has stopped moving.
				state = 2;
			}
		}
	}
	
	private void updateTimeUpSweep(final float elapsed) {
		stepClear(16, elapsed);
	}
	
	private void updateWinSweep(final float elapsed) {
		stepClear(12, elapsed);
	}
	
	/**
	 * Clears one row per interval of just over clearDelay from clearRow down to 0, so the ten rows
	 * take about a second before nextState is set.
	 */
	private void stepClear(final int nextState, final float elapsed) {
		clearTimer += elapsed;
		if (clearTimer > clearDelay) {
			clearTimer = 0;
			
			for (int k = 0; k < 8; k++) {
				if (tileSprites[clearRow][k] != null) {
					tileSprites[clearRow][k].r();
					tileSprites[clearRow][k].a(fadeOut.a());
				}
				if (blockerSprites[clearRow][k] != null) {
					blockerSprites[clearRow][k].r();
					blockerSprites[clearRow][k].a(fadeOut.a());
				}
				if (gems[clearRow][k] != null) {
					animateFallOffScreen(gems[clearRow][k]);
				}
			}
			
			clearRow--;
			if (clearRow < 0) {
				state = nextState;
			}
		}
	}
	
	private void loadLevel() {
		System.gc();
		
		activity.loadLevel(activity.level);
		// Cells with tile health -1 are off the board. coverLayer holds covers 1 to 4 and, from 5
		// up, obstacle codes.
		tileHealth = activity.readGridLayout(activity.level);
		coverLayer = activity.readGridState(activity.level);
		
		for (int row = 0; row < 10; row++) {
			for (int col = 0; col < 8; col++) {
				if (tileHealth[row][col] != -1) {
					tileSprites[row][col] = activity.obtainBlock(tileHealth[row][col]);
					tileSprites[row][col].a(true);
					tileSprites[row][col].a_(cellPositions[row][col].x - 1, cellPositions[row][col].y - 1);
					scene.d(0).b(tileSprites[row][col]);
					tileSprites[row][col].e(0f);
					
					// This must read coverLayer before the reset further down, because the
					// obstacle code comes from the raw value.
					if (coverLayer[row][col] >= 5) {
						/* Obstacle. */
						gemTypes[row][col] = coverLayer[row][col] + 35 - 4;
					} else {
						/* Random gem color. */
						gemTypes[row][col] = random.nextInt(6) + 1;
					}
					gems[row][col] = activity.obtainGem(gemTypes[row][col]);
					// Placed one screen height above its cell, so dropGem during the reveal brings
					// it down into place.
					gems[row][col].a_(cellPositions[row][col].x, cellPositions[row][col].y - ClassicActivity.screenHeight);
					gems[row][col].a(true);
					gems[row][col].a(row, col);
					scene.d(1).b(gems[row][col]);
					gems[row][col].e(0f);
				} else {
					gemTypes[row][col] = -1;
					tileSprites[row][col] = null;
				}
				
				if (coverLayer[row][col] != 0) {
					// Obstacle values are turned into 0 here, so after loading coverLayer only
					// ever holds 0 to 4.
					if (coverLayer[row][col] >= 5) {
						/* Free cell. */
						coverLayer[row][col] = 0;
						blockerSprites[row][col] = null;
					} else {
						/* Cell cover. */
						blockerSprites[row][col] = activity.obtainMark();
						blockerSprites[row][col].a(true);
						blockerSprites[row][col].a(coverLayer[row][col]);
						blockerSprites[row][col].a_(cellPositions[row][col].x - 1, cellPositions[row][col].y - 1);
						scene.d(2).b(blockerSprites[row][col]);
						blockerSprites[row][col].r();
						blockerSprites[row][col].e(0f);
					}
				} else {
					blockerSprites[row][col] = null;
				}
			}
		}
		
		// The best score is kept per level; level 12 reads the key "classicbest12", defaulting to
		// 0.
		final int best = activity.getSharedPreferences("data", Context.MODE_APPEND).getInt("classicbest" + activity.level, 0);
		
		score = 0;
		levelDuration = 300;
		elapsedTime = 0;
		bestText.setValue(best);
		scoreText.setValue(score);
		levelText.setValue(activity.level);
		progressBar.setProgressWidth(progressBarFullWidth * (levelDuration - elapsedTime) / levelDuration);
		
		cascadeCount = 0;
		idleTimer = 0;
		
		paused = false;
		selectorSprite.b(false);
		activity.sendResumeMessage();
	}
	
	public void selectGem(final int row, final int col) {
		// Only a present, uncovered gem whose b() value is below 36 can be picked, so obstacles
		// and covered gems never become firstGem or secondGem.
		if (gems[row][col] != null && gems[row][col].b() < 36 && coverLayer[row][col] == 0) {
			if (firstGem == null) {
				firstGem = gems[row][col];
				final float x = firstGem.n() + (firstGem.c_() - selectorSprite.c_()) / 2;
				final float y = firstGem.o() + (firstGem.B() - selectorSprite.B()) / 2;
				selectorSprite.b(true);
				selectorSprite.d(1f);
				selectorSprite.a_(x, y);
			} else {
				secondGem = gems[row][col];
				
				final int row1 = firstGem.d();
				final int col1 = firstGem.e();
				final int row2 = secondGem.d();
				final int col2 = secondGem.e();
				
				selectorSprite.b(false);
				
				// Neighbours differ by exactly one row or one column. Diagonal picks fall to the
				// else branch.
				if (row1 == row2 && (col1 == col2 + 1 || col1 == col2 - 1)) {
					state = 4;
				} else if (col1 == col2 && (row1 == row2 + 1 || row1 == row2 - 1)) {
					state = 4;
				} else {
					// A gem that is not a neighbour becomes the new first pick. Tapping the same
					// gem twice lands here too and simply keeps it selected.
					firstGem = gems[row][col];
					final float x = firstGem.n() + (firstGem.c_() - selectorSprite.c_()) / 2;
					final float y = firstGem.o() + (firstGem.B() - selectorSprite.B()) / 2;
					selectorSprite.b(true);
					selectorSprite.d(1f);
					selectorSprite.a_(x, y);
					secondGem = null;
				}
			}
		}
	}
	
	private void runBonusPhase() {
		// While scene.b() is false, the else branch seeds the result texts and takes the remaining
		// time as bonusCountdown. The counting branch runs while scene.b() is true.
		if (scene.b()) {
			if (bonusCountdown > 0) {
				final float was = bonusCountdown;
				bonusCountdown -= 2;
				if (bonusCountdown <= 0) {
					bonusCountdown = 0;
				}
				
				if (ClassicActivity.soundEffectsEnabled) {
					activity.countSound.d();
				}
				
				// Each 2-unit step adds 200 points. Example: 5 left gives +200, +200, then +100 as
				// the countdown is clamped at 0.
				activity.resultScoreText.setValue(activity.resultScoreText.getValue() + (int) ((was - bonusCountdown) * 100));
				progressBar.setProgressWidth(progressBarFullWidth * bonusCountdown / levelDuration);
				
				if (bonusCountdown == 0) {
					/* Assign stars. */
					if (activity.resultScoreText.getValue() >= 30000) {
						starCount = 3;
					} else if (activity.resultScoreText.getValue() >= 26000) {
						starCount = 2;
					} else {
						starCount = 1;
					}
					
					final SharedPreferences.Editor prefs = activity.getSharedPreferences("data", Context.MODE_APPEND).edit();
					
					// The score and stars are stored only when the total beats the shown best, so
					// a weaker replay keeps the earlier record.
					if (activity.resultScoreText.getValue() > bestText.getValue()) {
						prefs.putInt("classicbest" + activity.level, activity.resultScoreText.getValue());
						prefs.putInt("classicstar" + activity.level, starCount);
					}
					prefs.commit();
				}
			} else {
				/* Show the earned stars. */
				if (starCount - 1 >= 0) {
					activity.firstStar.r();
					activity.firstStar.b(true);
					activity.firstStar.a(new org.andengine.c.a.j(new FirstStageRewardListener(this), new org.andengine.c.a.l(0.6f, 10, 1), new org.andengine.c.a.a(0.6f, 0,
							1)));
				}
				
				if (starCount - 2 >= 0) {
					activity.secondStar.r();
					activity.secondStar.b(true);
					activity.secondStar.a(new org.andengine.c.a.m(new SecondStageRewardListener(this), new org.andengine.c.a.b(0.6f), new org.andengine.c.a.j(new org.andengine.c.a.l(0.6f, 10f, 1),
							new org.andengine.c.a.a(0.6f, 0f, 1f))));
				}
				
				if (starCount - 3 >= 0) {
					activity.thirdStar.r();
					activity.thirdStar.b(true);
					activity.thirdStar.a(new org.andengine.c.a.m(new ThirdStageRewardListener(this), new org.andengine.c.a.b(1.2f), new org.andengine.c.a.j(
							new org.andengine.c.a.l(0.6f, 10f, 1), new org.andengine.c.a.a(0.6f, 0f, 1f))));
				}
				
				state = -1;
			}
		} else {
			selectorSprite.b(false);
			scene.a(activity.winScene);
			activity.resultBestText.setValue(bestText.getValue());
			activity.resultScoreText.setValue(scoreText.getValue());
			bonusCountdown = levelDuration - elapsedTime;
		}
	}
	
	private void showGameOver() {
		selectorSprite.b(false);
		firstGem = null;
		scene.a(activity.loseScene);
		activity.sendPauseMessage();
		// Setting state -1 stops update from dispatching again, so the lose screen is shown once.
		state = -1;
	}
	
	private void startReshuffle() {
		// Cleared first so the next frames do not start the fall-out again. The 1.95 s timer runs
		// SceneLoadCallback after the gems have left.
		state = -1;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				if (gems[i][j] != null) {
					animateFallOffScreen(gems[i][j]);
				}
			}
		}
		scene.a(new org.andengine.b.b.b.b(1.95f, new SceneLoadCallback(this)));
	}
	
	/**
	 * The level is won once no cell has tile health above 0. Otherwise play continues (state
	 * 3) if a move exists, or the board is reshuffled (state 10). The selection is dropped in the
	 * win and the reshuffle.
	 */
	private void checkLevelEnd() {
		if (noTilesLeft()) {
			if (firstGem != null) {
				selectorSprite.b(false);
				firstGem = null;
			}
			
			clearRow = 9;
			clearTimer = clearDelay;
			
			final SharedPreferences sharedPreferences = activity.getSharedPreferences("data", Context.MODE_APPEND);
			final SharedPreferences.Editor prefs = sharedPreferences.edit();
			
			// The stored top level defaults to 1. Winning level 5 while it is 5 or lower stores 6,
			// while replaying an earlier level leaves it unchanged.
			if (activity.level >= sharedPreferences.getInt("classictoplevel", 1)) {
				/* Unlock the next level. */
				prefs.putInt("classictoplevel", activity.level + 1);
			}
			prefs.commit();
			if (ClassicActivity.soundEffectsEnabled) {
				activity.winSound.d();
			}
			state = 11;
		} else if (hasAnyMove()) {
			state = 3;
		} else {
			if (firstGem != null) {
				selectorSprite.b(false);
				firstGem = null;
			}
			if (ClassicActivity.soundEffectsEnabled) {
				activity.noMoveSound.d();
			}
			state = 10;
		}
	}
	
	/**
	 * Stops at the first cell with a matching swap and returns false only after all 80 cells fail.
	 */
	private boolean hasAnyMove() {
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 8; x++) {
				if (canSwapAt(y, x)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Tries only the right and lower partner. Since every cell is scanned, this still covers each
	 * neighbouring pair once.
	 */
	private boolean canSwapAt(final int r, final int k) {
		boolean swapAble = false;
		if (gems[r][k] == null) {
			swapAble = false;
		} else if (coverLayer[r][k] > 0) {
			swapAble = false;
		} else if (gems[r][k].b() >= 36) {
			swapAble = false;
		} else {
			int prevType;
			boolean match;
			// The partner must be inside the grid, hold a gem code from 1 up to below 36, and have
			// no cover.
			if (k + 1 < 8 && gemTypes[r][k + 1] > 0 && coverLayer[r][k + 1] == 0 && gemTypes[r][k + 1] < 36) {
				prevType = gemTypes[r][k];
				// Only gemTypes is swapped. The run lists may then hold unswapped sprites, but
				// only their sizes are read here.
				gemTypes[r][k] = gemTypes[r][k + 1];
				gemTypes[r][k + 1] = prevType;
				
				collectHorizontalRun(r, k, true);
				match = horizontalRun.size() >= 3;
				if (!match) {
					collectVerticalRun(r, k, true);
					match = verticalRun.size() >= 3;
				}
				if (!match) {
					collectHorizontalRun(r, k + 1, true);
					match = horizontalRun.size() >= 3;
				}
				if (!match) {
					collectVerticalRun(r, k + 1, true);
					match = verticalRun.size() >= 3;
				}
				
				// Swapping back restores gemTypes before the result is used, so this test leaves
				// the board unchanged.
				prevType = gemTypes[r][k];
				gemTypes[r][k] = gemTypes[r][k + 1];
				gemTypes[r][k + 1] = prevType;
				
				if (match) {
					return true;
				}
			}
			if (r + 1 < 10 && gemTypes[r + 1][k] > 0 && coverLayer[r + 1][k] == 0 && gemTypes[r + 1][k] < 36) {
				prevType = gemTypes[r][k];
				gemTypes[r][k] = gemTypes[r + 1][k];
				gemTypes[r + 1][k] = prevType;
				
				collectHorizontalRun(r, k, true);
				match = horizontalRun.size() >= 3;
				if (!match) {
					collectVerticalRun(r, k, true);
					match = verticalRun.size() >= 3;
				}
				if (!match) {
					collectHorizontalRun(r + 1, k, true);
					match = horizontalRun.size() >= 3;
				}
				if (!match) {
					collectVerticalRun(r + 1, k, true);
					match = verticalRun.size() >= 3;
				}
				
				prevType = gemTypes[r][k];
				gemTypes[r][k] = gemTypes[r + 1][k];
				gemTypes[r + 1][k] = prevType;
				
				if (match) {
					swapAble = true;
				}
			}
		}
		return swapAble;
	}
	
	/**
	 * Both -1 (off board) and 0 count as finished. The level is won when no cell has health left.
	 */
	private boolean noTilesLeft() {
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 8; x++) {
				if (tileHealth[y][x] > 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	private void refillBoard() {
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 10; row++) {
				// Pass one lets every empty cell move up its column, shifting the gems above it
				// down.
				if (gemTypes[row][col] == 0) {
					fallColumn(row, col);
				}
			}
		}
		
		// Pass two spawns gems from the top of each column down to the first occupied cell,
		// skipping -1 holes. Empty cells under that gem stay empty.
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 10; row++) {
				if (gemTypes[row][col] != -1) {
					if (gemTypes[row][col] > 0) {
						break;
					} else if (gemTypes[row][col] == 0) {
						/* Add a new random gem. */
						spawnGemAt(row, col);
					}
				}
			}
		}
		
		// State 5 starts the fall animations for every gem that was moved or spawned above its
		// cell.
		state = 5;
	}
	
	private void spawnGemAt(final int row, final int col) {
		gemTypes[row][col] = random.nextInt(6) + 1;
		final TiledCounterSprite gem = activity.obtainGem(gemTypes[row][col]);
		// Every new gem starts one cell above row 0.
		gem.a_(cellPositions[row][col].x, cellPositions[0][col].y - 56);
		gem.a(true);
		gem.a(row, col);
		scene.d(1).b(gem);
		gems[row][col] = gem;
		gems[row][col].r();
		
		// Earlier spawns in the column are pushed up so they stack. With rows 0 to 2 empty, the
		// last spawn puts row 2 at y0 - 56, row 1 at y0 - 112 and row 0 at y0 - 168, so they land
		// in order.
		for (int r = row - 1; r >= 0; r--) {
			if (gems[r][col] != null) {
				/* Adjust falling distances. */
				gems[r][col].a_(cellPositions[row][col].x, gems[row][col].o() - (row - r) * 56);
			}
		}
	}
	
	private void fallColumn(int fromRow, final int col) {
		// Moves the hole at fromRow upward one filled cell at a time. Example, column rows 0 to 2
		// as [3, 5, 0]: after the first step [3, 0, 5], after the second [0, 3, 5].
		while (fromRow >= 0) {
			int toRow = fromRow - 1;
			
			/* Find first available slot. */
			while (toRow >= 0 && gemTypes[toRow][col] == -1) {
				toRow--;
			}
			
			if (toRow >= 0) {
				// Covers 3 and 4 hold their gem in place, while covers 1 and 2 still let it fall
				// through.
				if (coverLayer[toRow][col] >= 3) {
					/* Can't move underneath a blocker. */
					break;
				}
				// Obstacles never move, so anything above them cannot fall past.
				if (gemTypes[toRow][col] >= 36) {
					/* Can't move an obstacle. */
					break;
				}
				
				/* Move the gem over. */
				final TiledCounterSprite tempGem = gems[fromRow][col];
				final int tempType = gemTypes[fromRow][col];
				
				gems[fromRow][col] = gems[toRow][col];
				if (gems[fromRow][col] != null) {
					gems[fromRow][col].a(fromRow, col);
				}
				gemTypes[fromRow][col] = gemTypes[toRow][col];
				
				gems[toRow][col] = tempGem;
				if (gems[toRow][col] != null) {
					gems[toRow][col].a(toRow, col);
				}
				gemTypes[toRow][col] = tempType;
			}
			fromRow = toRow;
		}
	}
	
	private void animateSettle() {
		// Starts a fall for each gem still above its cell's y. resolveMatches in state 2 then
		// waits until all of them have stopped.
		for (int row = 9; row >= 0; row--) {
			for (int col = 0; col < 8; col++) {
				if (gems[row][col] != null) {
					if (gems[row][col].o() < cellPositions[row][col].y) {
						animateFallIntoCell(gems[row][col]);
					}
				}
			}
		}
		state = 2;
	}
	
	private void startSwap() {
		// Set to -1 so update does not restart the animation while it runs. ResultCallback
		// receives true here and false when cancelling.
		state = -1;
		animateSwap(true);
	}
	
	private void cancelSwap() {
		state = -1;
		animateSwap(false);
	}
	
	private void animateSwap(final boolean finish) {
		// Each gem travels to the other's position in 0.08 s. Only the second move carries
		// ResultCallback, so there is one callback per swap.
		final org.andengine.c.a.m m1 = new org.andengine.c.a.m(new org.andengine.c.a.i(0.08f,
				firstGem.n(), secondGem.n(), firstGem.o(), secondGem.o()));
		final org.andengine.c.a.m m2 = new org.andengine.c.a.m(new ResultCallback(this, finish)
				, new org.andengine.c.a.i(0.08f, secondGem.n(), firstGem.n(),
						secondGem.o(), firstGem.o()));
		
		firstGem.r();
		firstGem.a(m1);
		m1.a(true);
		secondGem.r();
		secondGem.a(m2);
		m2.a(true);
	}
	
	private void finishSwap() {
		// This runs after the gems have traded cells, so runs are collected from each gem's new
		// place.
		matchMap.clear();
		collectHorizontalRun(firstGem.d(), firstGem.e(), true);
		collectVerticalRun(firstGem.d(), firstGem.e(), true);
		if (horizontalRun.size() >= 3) {
			for (int i = 0; i < horizontalRun.size(); i++) {
				final TiledCounterSprite horizontalGem = (TiledCounterSprite) horizontalRun.get(i);
				
				blastAdjacent(horizontalGem);
				clearRowAndColumn(horizontalGem);
				clearAllOfType(horizontalGem);
				collectAdjacentObstacles(horizontalGem);
				
				matchMap.put(cellKey(horizontalGem.d(), horizontalGem.e()), horizontalGem);
			}
		}
		
		if (verticalRun.size() >= 3) {
			for (int i = 0; i < verticalRun.size(); i++) {
				final TiledCounterSprite verticalGem = (TiledCounterSprite) verticalRun.get(i);
				
				blastAdjacent(verticalGem);
				clearRowAndColumn(verticalGem);
				clearAllOfType(verticalGem);
				collectAdjacentObstacles(verticalGem);
				
				matchMap.put(cellKey(verticalGem.d(), verticalGem.e()), verticalGem);
			}
		}
		
		// Must come before the next collect calls, which replace the run lists with those for
		// secondGem.
		upgradeGem(firstGem);
		
		collectHorizontalRun(secondGem.d(), secondGem.e(), true);
		collectVerticalRun(secondGem.d(), secondGem.e(), true);
		if (horizontalRun.size() >= 3) {
			for (int i = 0; i < horizontalRun.size(); i++) {
				final TiledCounterSprite horizontalGem = (TiledCounterSprite) horizontalRun.get(i);
				
				blastAdjacent(horizontalGem);
				clearRowAndColumn(horizontalGem);
				clearAllOfType(horizontalGem);
				collectAdjacentObstacles(horizontalGem);
				
				matchMap.put(cellKey(horizontalGem.d(), horizontalGem.e()), horizontalGem);
			}
		}
		
		if (verticalRun.size() >= 3) {
			for (int i = 0; i < verticalRun.size(); i++) {
				final TiledCounterSprite verticalGem = (TiledCounterSprite) verticalRun.get(i);
				
				blastAdjacent(verticalGem);
				clearRowAndColumn(verticalGem);
				clearAllOfType(verticalGem);
				collectAdjacentObstacles(verticalGem);
				
				matchMap.put(cellKey(verticalGem.d(), verticalGem.e()), verticalGem);
			}
		}
		
		upgradeGem(secondGem);
		
		// No cell was collected, so state 8 animates the gems back to where they were.
		if (matchMap.size() == 0) {
			/* Revert. */
			if (ClassicActivity.soundEffectsEnabled) {
				activity.swapBackSound.d();
			}
			state = 8;
		} else {
			applyMatches();
			firstGem = null;
			secondGem = null;
		}
	}
	
	/**
	 * Exchanges the two sprites' screen positions, stored cells, grid entries and gemTypes.
	 * Afterwards firstGem names the sprite now sitting in the first-picked cell.
	 */
	final void swapGemCells() {
		final int row1 = firstGem.d();
		final int col1 = firstGem.e();
		final int row2 = secondGem.d();
		final int col2 = secondGem.e();
		
		firstGem.a_(cellPositions[row2][col2].x, cellPositions[row2][col2].y);
		secondGem.a_(cellPositions[row1][col1].x, cellPositions[row1][col1].y);
		
		final TiledCounterSprite previousFirst = firstGem;
		firstGem = secondGem;
		firstGem.a(row1, col1);
		secondGem = previousFirst;
		secondGem.a(row2, col2);
		
		gems[firstGem.d()][firstGem.e()] = firstGem;
		gems[secondGem.d()][secondGem.e()] = secondGem;
		
		final int type = gemTypes[firstGem.d()][firstGem.e()];
		gemTypes[firstGem.d()][firstGem.e()] = gemTypes[secondGem.d()][secondGem.e()];
		gemTypes[secondGem.d()][secondGem.e()] = type;
	}
	
	/**
	 * Gems with a b() value below 36 are replaced with fresh random colours, while obstacles keep
	 * their sprite. Every gem is then dropped again from one screen height above its cell.
	 */
	final void shuffleBoard() {
		for (int row = 0; row < tileHealth.length; row++) {
			for (int col = 0; col < tileHealth[row].length; col++) {
				if (gems[row][col] != null) {
					if (gems[row][col].b() < 36) {
						/* Replace the gem with a new random one. */
						gems[row][col].q();
						gems[row][col].a(false);
						gemTypes[row][col] = random.nextInt(6) + 1;
						gems[row][col] = activity.obtainGem(gemTypes[row][col]);
						gems[row][col].a_(cellPositions[row][col].x, cellPositions[row][col].y);
						gems[row][col].a(true);
						gems[row][col].a(row, col);
						scene.d(1).b(gems[row][col]);
						gems[row][col].e(0f);
					} else {
						gems[row][col].e(0f);
					}
					gems[row][col].a_(cellPositions[row][col].x, cellPositions[row][col].y - ClassicActivity.screenHeight);
					dropGem(gems[row][col]);
				}
			}
		}
	}
	
	private void applyMatches() {
		idleTimer = 0;
		
		/* Match. */
		if (cascadeCount > activity.jewelSounds.length - 1) {
			cascadeCount = activity.jewelSounds.length - 1;
		}
		
		if (ClassicActivity.soundEffectsEnabled) {
			activity.jewelSounds[cascadeCount].d();
		}
		
		// From the fifth consecutive match of a chain on (cascadeCount 4 before the increment), a
		// random tile cell is also cleared. This must happen before iterating matchMap,
		// because clearRandomTile adds entries to it, and changing a HashMap while iterating
		// it throws ConcurrentModificationException.
		if (cascadeCount > 3) {
			/* Clear a tile. */
			clearRandomTile();
		}
		
		// The increment comes before scoring, so the first match of a chain scores plain gems at
		// (1 + 1) * 10 = 20.
		cascadeCount++;
		
		for (final Map.Entry entry : (Set<Map.Entry>) matchMap.entrySet()) {
			final TiledCounterSprite cell = (TiledCounterSprite) matchMap.get(entry.getKey());
			final int row = cell.d();
			final int col = cell.e();
			
			// A covered cell only loses one cover level. Its gem stays, and health and gemTypes
			// are not changed.
			if (coverLayer[row][col] != 0) {
				advanceBlocker(row, col);
			} else if (cell.b() >= 36) {
				// Obstacle code 36 is removed, while higher codes step down by one per hit, so 37
				// needs two hits.
				if (cell.b() == 36) {
					gemTypes[row][col] = 0;
					cell.q();
					cell.a(false);
					gems[row][col] = null;
				} else {
					gemTypes[row][col] = gemTypes[row][col] - 1;
					cell.a(cell.b() - 1);
				}
				
				score += 30;
				playCellPop(row, col);
				if (ClassicActivity.soundEffectsEnabled) {
					activity.stoneSound.d();
				}
			} else {
				gemTypes[row][col] = 0;
				decrementHealth(row, col);
				
				// b() values 8 to 14 score 20, 15 to 21 score 30 and 22 to 28 score 40, each times
				// the chain multiplier, and they shake the camera.
				if (cell.b() > 7 && cell.b() < 29) {
					playCellFade(row, col);
					if (cell.b() > 7 && cell.b() < 15) {
						if (ClassicActivity.soundEffectsEnabled) {
							activity.blastSound.d();
						}
						score += (cascadeCount + 1) * 20;
					} else if (cell.b() > 14 && cell.b() < 22) {
						if (ClassicActivity.soundEffectsEnabled) {
							activity.fireSound.d();
						}
						score += (cascadeCount + 1) * 30;
					} else if (cell.b() > 21 && cell.b() < 29) {
						if (ClassicActivity.soundEffectsEnabled) {
							activity.blastSound.d();
						}
						score += (cascadeCount + 1) * 40;
					}
					activity.camera.startShake(0.3f, 6f);
				} else {
					/* Remove the gem. */
					final ToggleSpriteAlt gemControl = activity.obtainBomb();
					// Centres the effect on the 54 pixel cell, with a 5 pixel shift to the right.
					gemControl.a_(cellPositions[row][col].x + (54 - gemControl.c_()) / 2 + 5, cellPositions[row][col].y + (54 - gemControl.B()) / 2);
					scene.d(3).b(gemControl);
					gemControl.a(true);
					gemControl.a(50L, false, new ShopTapListener(this, gemControl));
					
					// Codes 29 to 35 also send a time bonus flying to the time bar.
					if (cell.b() > 28 && cell.b() < 36) {
						flyTimeBonus(cell.d(), cell.e());
					}
					score += (cascadeCount + 1) * 10;
				}
				
				cell.q();
				cell.a(false);
				gems[row][col] = null;
			}
		}
		
		matchMap.clear();
		// Cells are now empty, so state 6 refills them.
		state = 6;
	}
	
	/**
	 * Picks uniformly among cells that still have tile health and hold a non-obstacle gem,
	 * then marks that cell with any burst it sets off. Returns at once when there is no such cell.
	 */
	private void clearRandomTile() {
		final int max = countClearableTiles();
		int selected;
		
		if (max == 0) {
			return;
		} else {
			// selected falls in 0 to max - 1. Example: with 4 candidates, 2 picks the third
			// candidate in row-major order.
			selected = random.nextInt(max);
		}
		
		int current = 0;
		
		int row = -1;
		int col = -1;
		// Walks the same cells in the same order as countClearableTiles, so index selected is always
		// reached.
		out: for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				if (tileHealth[r][c] > 0 && gems[r][c] != null && gems[r][c].b() < 36) {
					if (current == selected) {
						row = r;
						col = c;
						break out;
					}
					current++;
				}
			}
		}
		
		if (gems[row][col] != null) {
			blastAdjacent(gems[row][col]);
			clearRowAndColumn(gems[row][col]);
			clearAllOfType(gems[row][col]);
			collectAdjacentObstacles(gems[row][col]);
		}
		
		showCellRay(row, col);
		markCell(row, col);
		
		if (ClassicActivity.soundEffectsEnabled) {
			activity.mergeSound.d();
		}
		activity.camera.startShake(0.3f, 6f);
	}
	
	private void decrementHealth(final int row, final int col) {
		// Health never drops below 0. Any cell with health above 0 had a tile sprite created in
		// loadLevel.
		if (tileHealth[row][col] > 0) {
			tileHealth[row][col]--;
			tileSprites[row][col].e(tileHealth[row][col]);
		}
	}
	
	/**
	 * Uses the same test as the search in clearRandomTile, and the two must stay identical.
	 */
	private int countClearableTiles() {
		int count = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				if (tileHealth[r][c] > 0 && gems[r][c] != null && gems[r][c].b() < 36) {
					count++;
				}
			}
		}
		return count;
	}
	
	private void collectAdjacentObstacles(final TiledCounterSprite cell) {
		// Only an uncovered cell with a b() value below 36 pulls in its four neighbours. Obstacles
		// go straight into matchMap without setting off any chain.
		if (cell != null && cell.b() < 36) {
			if (coverLayer[cell.d()][cell.e()] <= 0) {
				collectObstacle(cell.d() + 1, cell.e());
				collectObstacle(cell.d() - 1, cell.e());
				collectObstacle(cell.d(), cell.e() + 1);
				collectObstacle(cell.d(), cell.e() - 1);
			}
		}
	}
	
	private void collectObstacle(final int row, final int col) {
		if (row >= 0 && row < 10) {
			if (col >= 0 && col < 8) {
				if (gems[row][col] != null) {
					if (gems[row][col].b() >= 36) {
						matchMap.put(cellKey(row, col), gems[row][col]);
					}
				}
			}
		}
	}
	
	private void blastAdjacent(final TiledCounterSprite cell) {
		// b() values 8 to 14 mark the eight surrounding cells. markCell drops those outside the
		// grid.
		if (cell != null && cell.b() >= 8) {
			if (cell.b() <= 14) {
				markCell(cell.d() - 1, cell.e() - 1);
				markCell(cell.d() - 1, cell.e());
				markCell(cell.d() - 1, cell.e() + 1);
				markCell(cell.d(), cell.e() - 1);
				markCell(cell.d(), cell.e() + 1);
				markCell(cell.d() + 1, cell.e() - 1);
				markCell(cell.d() + 1, cell.e());
				markCell(cell.d() + 1, cell.e() + 1);
			}
		}
	}
	
	private void clearRowAndColumn(final TiledCounterSprite cell) {
		// b() values 15 to 21 mark the gem's whole row and column, 18 cells including its own, and
		// play both line effects.
		if (cell != null && cell.b() >= 15) {
			if (cell.b() <= 21) {
				for (int r = 0; r < 10; r++) {
					markCell(r, cell.e());
				}
				for (int c = 0; c < 8; c++) {
					markCell(cell.d(), c);
				}
				playColumnEffect(cell.e());
				playRowEffect(cell.d());
			}
		}
	}
	
	private void clearAllOfType(final TiledCounterSprite cell) {
		// b() values 22 to 28 mark every gem for which isSameType holds, each with a ray.
		if (cell != null && cell.b() >= 22) {
			if (cell.b() <= 28) {
				for (int r = 0; r < 10; r++) {
					for (int c = 0; c < 8; c++) {
						if (isSameType(cell, gems[r][c])) {
							showCellRay(r, c);
							markCell(r, c);
						}
					}
				}
			}
		}
	}
	
	private boolean isSameType(final TiledCounterSprite a, final TiledCounterSprite b) {
		// True when the two values differ by a multiple of 7. Example: 23 and 2 differ by 21.
		// Codes of 36 and up fall into these classes too, so 36 pairs with 1, 8 and 22.
		boolean result = false;
		if (a != null && b != null) {
			final int x = a.b();
			final int y = b.b();
			if (x >= y) {
				if ((x - y) % 7 == 0) {
					result = true;
				}
			} else {
				result = (y - x) % 7 == 0;
			}
		}
		return result;
	}
	
	private void markCell(final int row, final int col) {
		if (row >= 0 && row < 10) {
			if (col >= 0 && col < 8) {
				if (gems[row][col] != null) {
					// A cell is added before its own bursts run, and the key check stops repeats.
					// The recursion therefore touches each of the 80 cells at most once.
					if (!matchMap.containsKey(cellKey(row, col))) {
						matchMap.put(cellKey(row, col), gems[row][col]);
						blastAdjacent(gems[row][col]);
						clearRowAndColumn(gems[row][col]);
						clearAllOfType(gems[row][col]);
					}
				}
			}
		}
	}
	
	private void advanceBlocker(final int row, final int col) {
		// Cover 2 steps to 1 and 1 is removed; 4 steps to 3 and 3 is removed. coverLayer is kept
		// equal to the sprite's level, and each hit scores 35.
		if (blockerSprites[row][col].c() == 1) {
			if (ClassicActivity.soundEffectsEnabled) {
				activity.iceSound.d();
			}
			playCoverEffect(0, row, col);
			
			blockerSprites[row][col].q();
			blockerSprites[row][col].a(false);
			blockerSprites[row][col] = null;
			coverLayer[row][col] = 0;
		} else if (blockerSprites[row][col].c() == 2) {
			if (ClassicActivity.soundEffectsEnabled) {
				activity.iceSound.d();
			}
			playCoverEffect(0, row, col);
			
			blockerSprites[row][col].a(1);
			coverLayer[row][col] = 1;
		} else if (blockerSprites[row][col].c() == 3) {
			if (ClassicActivity.soundEffectsEnabled) {
				activity.lockSound.d();
			}
			playCoverEffect(1, row, col);
			
			blockerSprites[row][col].q();
			blockerSprites[row][col].a(false);
			blockerSprites[row][col] = null;
			coverLayer[row][col] = 0;
		} else if (blockerSprites[row][col].c() == 4) {
			if (ClassicActivity.soundEffectsEnabled) {
				activity.lockSound.d();
			}
			playCoverEffect(1, row, col);
			blockerSprites[row][col].a(3);
			coverLayer[row][col] = 3;
		}
		score += 35;
	}
	
	private void dropGem(final TiledCounterSprite gem) {
		if (gem != null) {
			final int row = gem.d();
			final int col = gem.e();
			
			// The fall time scales with screen height at 0.15 s per 56 pixels. The fade-in takes
			// half that time.
			final float duration = ClassicActivity.screenHeight / 56 * 0.15f;
			final org.andengine.c.a.j drop = new org.andengine.c.a.j(new ModeTapListener(this, gem),
					new org.andengine.c.a.i(duration, gem.n(), gem.n(), gem.o(), cellPositions[row][col].y, org.andengine.f.i.a.a.a()),
					new org.andengine.c.a.a(duration / 2, 0, 1));
			
			// Gems are flagged MOVING here, and isIdle blocks match resolution while any gem
			// carries that flag.
			gem.b(TiledCounterSprite.MOVING);
			gem.r();
			gem.a(drop);
			drop.a(true);
		}
	}
	
	private void animateFallIntoCell(final TiledCounterSprite cell) {
		if (cell != null) {
			final int row = cell.d();
			final int col = cell.e();
			
			// Example: one cell above means 56 + 5 = 61 pixels and 0.08 * 61 / 56 ≈ 0.087 s,
			// framed by a 10 pixel lift before and a 10 pixel bounce after.
			final float distance = cellPositions[row][col].y - cell.o() + 5;
			final float duration = 0.08f * (distance / 56);
			
			final org.andengine.c.a.m m = new org.andengine.c.a.m(new ShopPurchaseListener(this, cell), new org.andengine.c.a.i(
					0.06f, cell.n(), cell.n(), cell.o(), cell.o() - 10), new org.andengine.c.a.i(duration, cell.n(),
					cell.n(), cell.o() - 10, cellPositions[row][col].y), new org.andengine.c.a.i(0.06f, cell.n(), cell.n(),
					cellPositions[row][col].y, cellPositions[row][col].y - 10), new org.andengine.c.a.i(0.06f, cell.n(),
					cell.n(), cellPositions[row][col].y - 10, cellPositions[row][col].y));
			
			cell.b(TiledCounterSprite.MOVING);
			cell.r();
			cell.a(m);
			m.a(true);
		}
	}
	
	private void animateFallOffScreen(final TiledCounterSprite gem) {
		if (gem != null) {
			// Moves the gem one screen height down from where it stands. It is not removed from
			// the grid here.
			final float duration = ClassicActivity.screenHeight / 56 * 0.15f;
			
			final org.andengine.c.a.i moveOut = new org.andengine.c.a.i(duration, gem.n(), gem.n(), gem.o(), gem.o()
					+ ClassicActivity.screenHeight, org.andengine.f.i.a.f.a());
			
			gem.r();
			gem.a(moveOut);
			moveOut.a(true);
		}
	}
	
	private void flyTimeBonus(final int row, final int col) {
		final SimpleToggleSprite flyingGem = activity.obtainTimeBonus();
		
		flyingGem.a_(cellPositions[row][col].x + (54 - flyingGem.c_()) / 2, cellPositions[row][col].y + (54 - flyingGem.B()) / 2);
		flyingGem.a(true);
		scene.d(3).b(flyingGem);
		
		// This target point sits by the time bar. At 300 pixels per second, a 600 pixel flight
		// takes 2 s.
		final float destX = 215;
		final float destY = 674;
		final float distance = org.andengine.f.h.a.a(flyingGem.n(), flyingGem.o(), destX, destY);
		final float duration = distance / 300;
		
		final org.andengine.c.a.i moveTop = new org.andengine.c.a.i(duration, flyingGem.n(), destX, flyingGem.o(), destY, new HitListener(this, flyingGem));
		
		moveTop.a(true);
		flyingGem.a(moveTop);
	}
	
	private void showCellRay(final int row, final int col) {
		final ToggleSpriteAlt cellSprite = activity.obtainRay();
		// Rows 0 and 1 (y 89 and 145) get 180, and lower rows get their y plus 27. The ray is then
		// placed so its bottom meets the cell's top.
		cellSprite.h(cellPositions[row][col].y < 153 ? 180f : cellPositions[row][col].y + 27);
		cellSprite.a_(cellPositions[row][col].x + (54 - cellSprite.A()) / 2, cellPositions[row][col].y
				- cellSprite.B());
		scene.d(3).b(cellSprite);
		cellSprite.a(true);
		cellSprite.a(50L, false, new ResultTapListener(this, cellSprite));
		
		playCellFade(row, col);
	}
	
	private void playCellPop(final int row, final int col) {
		final ToggleSpriteAlt stoneBurst = activity.obtainStoneBomb();
		// Centres on the full 56 pixel pitch, whereas the other effects centre on the 54 pixel
		// cell.
		stoneBurst.a_(cellPositions[row][col].x + (56 - stoneBurst.c_()) / 2, cellPositions[row][col].y + (56 - stoneBurst.B()) / 2);
		scene.d(2).b(stoneBurst);
		stoneBurst.a(true);
		stoneBurst.a(50L, false, new ToggleClickListener(this, stoneBurst));
	}
	
	private void playCellFade(final int row, final int col) {
		final ToggleSpriteAlt bombRay = activity.obtainBombRay();
		bombRay.a_(cellPositions[row][col].x + (54 - bombRay.c_()) / 2, cellPositions[row][col].y + (54 - bombRay.B()) / 2);
		scene.d(3).b(bombRay);
		bombRay.a(true);
		bombRay.a(40L, false, new HelpTapListener(this, bombRay));
	}
	
	private void playCoverEffect(final int type, final int row, final int col) {
		final ValueSprite coverBurst = activity.obtainMarkBomb(type);
		coverBurst.a_(cellPositions[row][col].x + (56 - coverBurst.c_()) / 2, cellPositions[row][col].y + (56 - coverBurst.B()) / 2);
		scene.d(3).b(coverBurst);
		coverBurst.a(true);
		coverBurst.a(50L, false, new ShowPanelListener(this, coverBurst));
	}
	
	/**
	 * Each overload wraps the sprite in its own task type and hands it to activity.a. They are
	 * package-private, unlike the effect helpers.
	 */
	void scheduleRemoval(final ToggleSpriteAlt sprite) {
		activity.a(new HideMenuTask(this, sprite));
	}
	
	void scheduleRemoval(final ValueSprite sprite) {
		activity.a(new HidePanelTask(this, sprite));
	}
	
	void scheduleRemoval(final SimpleToggleSprite sprite) {
		activity.a(new SpriteResetTask(this, sprite));
	}
	
	private void upgradeGem(final TiledCounterSprite sprite) {
		// chance is drawn from 0 to 99. In the cross branch at level 40, values 0 to 19 add 28, 20
		// to 39 add 21 and 40 to 99 add 14.
		final int chance = random.nextInt(100);
		// Uses the run lists from the caller's latest collect calls. Only a gem with a b() value
		// below 8 is upgraded, and removing it from matchMap keeps it on the board.
		if (horizontalRun.size() >= 3 && verticalRun.size() >= 3) {
			/* Horizontal and vertical match. */
			if (sprite.b() < 8) {
				decrementHealth(sprite.d(), sprite.e());
				playCellFade(sprite.d(), sprite.e());
				
				clearRandomTile();
				
				if (chance < activity.level / 2) {
					sprite.a(sprite.b() + 28);
				} else if (chance < (activity.level > 80 ? 80 : activity.level)) {
					sprite.a(sprite.b() + 21);
				} else {
					sprite.a(sprite.b() + 14);
				}
				
				score += 10;
				matchMap.remove(cellKey(sprite.d(), sprite.e()));
			}
		} else if (horizontalRun.size() >= 4) {
			/* Horizontal match of four or more. */
			if (sprite.b() < 8) {
				decrementHealth(sprite.d(), sprite.e());
				playCellFade(sprite.d(), sprite.e());
				
				clearRandomTile();
				
				// A run of exactly four always adds 7. Longer runs add 14, 21 or 28 with chances
				// of 30, 40 and 30 percent.
				if (horizontalRun.size() == 4) {
					sprite.a(sprite.b() + 7);
				} else if (chance < 30) {
					sprite.a(sprite.b() + 14);
				} else if (chance < 70) {
					sprite.a(sprite.b() + 21);
				} else {
					sprite.a(sprite.b() + 28);
				}
				score += 10;
				matchMap.remove(cellKey(sprite.d(), sprite.e()));
			}
		} else if (verticalRun.size() >= 4) {
			/* Vertical match of four or more. */
			if (sprite.b() < 8) {
				decrementHealth(sprite.d(), sprite.e());
				playCellFade(sprite.d(), sprite.e());
				
				clearRandomTile();
				
				if (verticalRun.size() == 4) {
					sprite.a(sprite.b() + 7);
				} else if (chance < 30) {
					sprite.a(sprite.b() + 14);
				} else if (chance < 70) {
					sprite.a(sprite.b() + 21);
				} else {
					sprite.a(sprite.b() + 28);
				}
				score += 10;
				matchMap.remove(cellKey(sprite.d(), sprite.e()));
			}
		}
	}
	
	private void collectVerticalRun(final int row, final int col, final boolean include) {
		verticalRun.clear();
		
		// Only gemTypes 1 to 7 start a run, so empty, off-board and obstacle cells give an empty
		// list.
		if (gemTypes[row][col] > 0 && gemTypes[row][col] <= 7) {
			// With include false, a cell starts a run only if the cell above differs, and only
			// cells below are scanned. Each run is then collected once, from its top cell.
			if (include || row <= 0 || gemTypes[row][col] != gemTypes[row - 1][col]) {
				for (int j = row + 1; j < 10; j++) {
					if (gemTypes[row][col] == gemTypes[j][col]) {
						verticalRun.add(gems[j][col]);
					} else {
						break;
					}
				}
				
				if (include) {
					for (int j = row - 1; j >= 0; j--) {
						if (gemTypes[row][col] == gemTypes[j][col]) {
							verticalRun.add(gems[j][col]);
						} else {
							break;
						}
					}
				}
				
				// The starting gem is added last, after the cells found below and, if include is
				// set, above.
				verticalRun.add(gems[row][col]);
			}
		}
	}
	
	private void collectHorizontalRun(final int row, final int col, final boolean include) {
		horizontalRun.clear();
		
		if (gemTypes[row][col] > 0 && gemTypes[row][col] <= 7) {
			// Same rule horizontally. Example, row types 2, 2, 2, 5: column 0 collects three
			// cells, while columns 1 and 2 are skipped because their left neighbour matches.
			if (include || col <= 0 || gemTypes[row][col] != gemTypes[row][col - 1]) {
				for (int k = col + 1; k < 8; k++) {
					if (gemTypes[row][col] == gemTypes[row][k]) {
						horizontalRun.add(gems[row][k]);
					} else {
						break;
					}
				}
				if (include) {
					for (int k = col - 1; k >= 0; k--) {
						if (gemTypes[row][col] == gemTypes[row][k]) {
							horizontalRun.add(gems[row][k]);
						} else {
							break;
						}
					}
				}
				
				horizontalRun.add(gems[row][col]);
			}
		}
	}
	
	private void resolveMatches() {
		// Waits, frame after frame, until no gem is still falling.
		if (isIdle()) {
			matchMap.clear();
			for (int row = 0; row < 10; row++) {
				for (int col = 0; col < 8; col++) {
					// include is false, so each run is gathered once from its first cell.
					// upgradeGem sees both runs only when they start at the same cell.
					collectHorizontalRun(row, col, false);
					collectVerticalRun(row, col, false);
					
					int i;
					if (horizontalRun.size() >= 3) {
						for (i = 0; i < horizontalRun.size(); i++) {
							TiledCounterSprite o = (TiledCounterSprite) horizontalRun.get(i);
							blastAdjacent(o);
							clearRowAndColumn(o);
							clearAllOfType(o);
							collectAdjacentObstacles(o);
							matchMap.put(cellKey(o.d(), o.e()), o);
						}
					}
					if (verticalRun.size() >= 3) {
						for (i = 0; i < verticalRun.size(); i++) {
							TiledCounterSprite o = (TiledCounterSprite) verticalRun.get(i);
							blastAdjacent(o);
							clearRowAndColumn(o);
							clearAllOfType(o);
							collectAdjacentObstacles(o);
							matchMap.put(cellKey(o.d(), o.e()), o);
						}
					}
					
					upgradeGem(gems[row][col]);
				}
			}
			// With no match, state 9 decides between win, continued play and reshuffle.
			if (matchMap.size() == 0) {
				state = 9;
			} else {
				applyMatches();
			}
		}
	}
	
	/**
	 * Reads f() on every gem and reports busy as soon as one equals MOVING.
	 */
	private boolean isIdle() {
		for (int row = 0; row < 10; row++) {
			for (int col = 0; col < 8; col++) {
				if (gems[row][col] != null) {
					if (gems[row][col].f() == TiledCounterSprite.MOVING) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	public void resume() {
		scene.d();
		if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null) {
			MainActivity.backgroundMusic.d();
		}
		paused = false;
		
		activity.sendResumeMessage();
	}
	
	public void restart() {
		if (ClassicActivity.soundEffectsEnabled) {
			activity.gameStartSound.d();
		}
		scene.d();
		// The old sprites must go before loadLevel refills the grids. started stays true, so
		// update skips the start step and setting state 1 restarts the reveal directly.
		clearBoard();
		firstGem = null;
		loadLevel();
		
		fillColumn = 0;
		stepTimer = stepDelay;
		
		state = 1;
	}
	
	private void clearBoard() {
		// Nulls each sprite entry so loadLevel starts from empty grids. gemTypes is not cleared,
		// since loadLevel overwrites every cell.
		for (int r = 0; r < 10; r++) {
			for (int k = 0; k < 8; k++) {
				if (tileSprites[r][k] != null) {
					tileSprites[r][k].q();
					tileSprites[r][k].a(false);
					tileSprites[r][k] = null;
				}
				if (gems[r][k] != null) {
					gems[r][k].q();
					gems[r][k].a(false);
					gems[r][k] = null;
				}
				if (blockerSprites[r][k] != null) {
					blockerSprites[r][k].q();
					blockerSprites[r][k].a(false);
					blockerSprites[r][k] = null;
				}
			}
		}
	}
	
	private void playColumnEffect(final int column) {
		final ToggleSpriteAlt columnFire = activity.obtainFireVertical();
		// The column effect starts at y 88, the top of the grid.
		columnFire.a_(cellPositions[0][column].x + (54 - columnFire.c_()) / 2, 88);
		scene.d(3).b(columnFire);
		columnFire.a(true);
		columnFire.a(100L, false, new PauseMenuTapListener(this, columnFire));
	}
	
	private void playRowEffect(final int row) {
		final ToggleSpriteAlt rowFire = activity.obtainFireHorizontal();
		// The row effect starts at x 18, the left edge of the grid.
		rowFire.a_(18, cellPositions[row][0].y + (54 - rowFire.B()) / 2);
		scene.d(3).b(rowFire);
		rowFire.a(true);
		rowFire.a(100L, false, new SettingsTapListener(this, rowFire));
	}
	
	public void onTouchMove(final float x, final float y) {
		if (firstGem != null) {
			// Acts only while firstGem.a(touchX, touchY) is true and the drag exceeds 10 pixels.
			// The longer axis chooses the direction: from (100, 100) to (85, 104), xDist 15 beats
			// yDist 4, so the move goes left.
			if (firstGem.a((float) touchX, (float) touchY)) {
				final int xDist = (int) Math.abs(x - touchX);
				final int yDist = (int) Math.abs(y - touchY);
				if (xDist > 10 || yDist > 10) {
					final int row = firstGem.d();
					final int col = firstGem.e();
					if (xDist > yDist) {
						/* Horizontal swap. */
						if (x < touchX) {
							/* Move left. */
							if (col > 0) {
								if (gemTypes[row][col - 1] > 0 && coverLayer[row][col - 1] == 0) {
									secondGem = gems[row][col - 1];
									/* Can't swap with an obstacle. */
									if (secondGem.b() < 36) {
										selectorSprite.b(false);
										state = 4;
									}
								}
							}
						} else {
							/* Move right. */
							if (col < 7) {
								if (gemTypes[row][col + 1] > 0 && coverLayer[row][col + 1] == 0) {
									secondGem = gems[row][col + 1];
									/* Can't swap with an obstacle. */
									if (secondGem.b() < 36) {
										selectorSprite.b(false);
										state = 4;
									}
								}
							}
						}
					} else {
						/* Vertical swap. */
						if (y < touchY) {
							/* Move up. */
							if (row > 0) {
								if (gemTypes[row - 1][col] > 0 && coverLayer[row - 1][col] == 0) {
									secondGem = gems[row - 1][col];
									/* Can't swap with an obstacle. */
									if (secondGem.b() < 36) {
										selectorSprite.b(false);
										state = 4;
									}
								}
							}
						} else {
							/* Move down. */
							if (row < 9) {
								if (gemTypes[row + 1][col] > 0 && coverLayer[row + 1][col] == 0) {
									secondGem = gems[row + 1][col];
									/* Can't swap with an obstacle. */
									if (secondGem.b() < 36) {
										selectorSprite.b(false);
										state = 4;
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
