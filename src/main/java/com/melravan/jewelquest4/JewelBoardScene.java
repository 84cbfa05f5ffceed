/*
 * Runs one level of a 10-row, 8-column match-three board as a state machine that onUpdate advances
 * each frame by switching on the integer state. Taps and drags choose firstJewel and secondJewel
 * and set state 6. State 7 runs processSwap, which gathers matched runs, and the cells specials
 * hit, into matchedCells; startCascade then scores and removes them. Refill follows as states 3,
 * 11, 4 and 2 (refillBoard, fillEmptyCells, settleJewels, resolveBoard), looping through
 * startCascade until no run is left, after which checkBoardState (9) picks idle, shuffle or level
 * end. jewelTypes and jewels are parallel grids that each step must update together, while
 * obstacleTypes with obstacles and layerLevels with crates track what covers or lies under each
 * cell. initBoard must run before any board method, since it allocates the grids and then calls
 * resetLevel.
 */
package com.melravan.jewelquest4;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.common.ui.ScoreDisplay;
import com.common.ui.TouchButton;
import com.melravan.jewelquest4.sprite.BlockSprite;
import com.melravan.jewelquest4.sprite.EffectSprite;
import com.melravan.jewelquest4.sprite.GameScene;
import com.melravan.jewelquest4.sprite.MarkBombSprite;
import com.melravan.jewelquest4.sprite.MarkSprite;
import com.game.ui.TimeBarSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.andengine.c.c_2;

public class JewelBoardScene {
	/**
	 * Source of textures, sounds, level data, result-screen widgets and the obtain* sprite
	 * factories that the board steps draw on.
	 */
	final JewelQuest4Activity activity;
	public org.andengine.c.c.e scene;
	public org.andengine.c.e.a_2 modeIcon;
	private org.andengine.c.e.e selectionRing;
	org.andengine.c.e.e finalTryBanner;
	org.andengine.c.e.e bonusBanner;
	org.andengine.c.e.e noMovesSign;
	public c_2 tileLayer;
	public c_2 jewelLayer,obstacleLayer;
	private org.andengine.c.a.j spinOutModifier;
	org.andengine.c.a.j spinInModifier;
	private org.andengine.c.a.a fadeModifier;
	private org.andengine.c.a.m sparkleModifier;
	private boolean initialized = false;
	/**
	 * Current step of onUpdate's switch. 5 is idle and waiting for input, while 0, -1 and any
	 * unlisted value do nothing, so setting -1 freezes the machine until something assigns a new
	 * value.
	 */
	public int state = -1;
	/**
	 * State that resolveBoard switches to, instead of 9, once a pass finds no runs.
	 * triggerSpecialJewel sets it to 12 so the end-of-level chain resumes after each cascade, and
	 * it returns to -1 when used. While it isn't -1, startCascade gives no counter bonus for types
	 * 21 to 25.
	 */
	private int pendingState = -1;
	/**
	 * Index into activity.jewelSounds for the next cascade. startCascade raises it by one per
	 * cascade and clamps it to the last entry, so long chains repeat the final sound.
	 */
	public int cascadeIndex = 0;
	/**
	 * Seconds between steps of updateDropTimer. dropTimer starts equal to it, so the first call
	 * fires at once.
	 */
	private float dropInterval = 0.5f;
	private float dropTimer = dropInterval;
	/**
	 * Stars earned. 0 means finishLevelResult hasn't scored the level yet, so its first pass
	 * computes and saves the result and the next pass animates the stars.
	 */
	int starCount = 0;
	GameScene firstJewel,secondJewel;
	public int touchX,touchY;
	/**
	 * paused stops every onUpdate step, including the score ticker and the clock. goalPanelShown
	 * makes onTouchCell close the goal panel and halts the mode 1 clock.
	 */
	public boolean paused,goalPanelShown;
	/**
	 * Layer count per cell from the level data. 0 means no cell at all (jewelTypes -1, no crate).
	 * reduceLayer lowers values above 1 and counts a cell as collected when it drops from 2 to 1.
	 */
	int[][] layerLevels;
	/**
	 * Type code per cell: -1 hole, 0 empty and waiting for a jewel, 1 to 5 plain colours, 6 to 10
	 * area blast, 11 to 15 row clear, 16 to 20 column clear, 21 to 25 counter bonus, 26 colour
	 * clear, 27 and up fixed blockers. Same-colour specials differ by multiples of 5, which
	 * isMatchType relies on.
	 */
	int[][] jewelTypes;
	/**
	 * Cover level per cell: 0 none, 1 and 2 break with iceSound, 3 and 4 with lockSound. Each hit
	 * lowers 2 to 1 or 4 to 3 and removes 1 or 3. A covered cell can't be selected or swapped, and
	 * levels 3 and 4 also stop dropColumnCell.
	 */
	private int[][] obstacleTypes;
	private MarkSprite[][] obstacles;
	private BlockSprite[][] crates;
	/**
	 * Sprite per cell, null where the cell is empty or a hole. It must agree with jewelTypes at
	 * the same index.
	 */
	GameScene[][] jewels;
	/**
	 * Top-left pixel of each cell: x = j * 58 + 8 and y = i * 58 + 70, so cell (2,3) sits at (182,
	 * 186).
	 */
	Point[][] cellPositions;
	Random random;
	/**
	 * Cells to remove in the next startCascade, keyed by cellKey so a cell is held once even when
	 * several runs or specials reach it. markCell's key check is also what stops special chains
	 * from revisiting a cell.
	 */
	private HashMap matchedCells;
	/**
	 * Reused result lists of collectRowMatch, collectColumnMatch and refillBoard's spreader
	 * search. Each user clears its list first, so a list is only valid until the next such call.
	 */
	private ArrayList rowMatches,columnMatches,spreadCandidates;
	/**
	 * True only for a cascade started by a player swap. refillBoard spreads type 29 only then, and
	 * breaking a 29 in startCascade sets it back to false.
	 */
	private boolean moveMade;
	/**
	 * Level mode. 0 makes moveCounter count moves; 1 makes it a clock in seconds and enables
	 * rollSpecialChance and the 21 to 25 bonus.
	 */
	private int mode;
	private float modeTimer;
	/**
	 * levelTarget is the level's goalScore. resetLevel derives the star thresholds and the bar
	 * length from it.
	 */
	private int levelTarget,twoStarScore,threeStarScore,maxBarScore;
	private org.andengine.c.e.e starMarkerA,starMarkerB,starMarkerC,scoreLabelA,scoreLabelB,scoreLabelC;
	private TimeBarSprite progressBar;
	private float barFullWidth;
	/**
	 * Actual score. scoreCounter displays it and catches up a little each frame in onUpdate.
	 */
	private int score;
	
	private ScoreDisplay scoreCounter,levelCounter,moveCounter,collectedCounter,starGoalCounter;
	/**
	 * Builds the fixed HUD sprites, banners and reusable modifiers once. The board grids stay null
	 * until initBoard runs.
	 */
	public JewelBoardScene(org.andengine.c.c.e scn, JewelQuest4Activity jq) {
		scene = scn;activity = jq;
		
        for (int i=0;i<5;i++){
        	scene.b(new org.andengine.c.a_2());
        }
        scene.a(false);
        org.andengine.c.e.e backgroundSprite = new org.andengine.c.e.e (-3, -3, JewelQuest4Activity.WIDTH + 6, JewelQuest4Activity.HEIGHT + 6,
                jq.backgroundTexture,
                jq.v());
        scene.d(0).b(backgroundSprite);
        
        org.andengine.c.e.e topBarSprite = new org.andengine.c.e.e (0,0, jq.upTexture,
                jq.v());
        scene.d(4).b(topBarSprite);
        org.andengine.c.e.e bottomBarSprite = new org.andengine.c.e.e (0,648, jq.downTexture,
                jq.v());
        scene.d(4).b(bottomBarSprite);

        modeIcon = new org.andengine.c.e.a_2(0, 0, jq.modeTexture, jq.v());
        scene.d(4).b(modeIcon);
        modeIcon.a_((JewelQuest4Activity.WIDTH - modeIcon.c_()) / 2f, 0);
        
        org.andengine.c.a.h ringAnimation = new org.andengine.c.a.h(
				new org.andengine.c.a.m(
						new org.andengine.c.a.l(0.4f,0.96f,1.2f),
						new org.andengine.c.a.l(0.4f,1.2f,0.96f)));
        
        selectionRing = new org.andengine.c.e.e(0, 0, jq.selectedTexture,
                jq.v());
        scene.d(4).b(selectionRing);
        selectionRing.a(ringAnimation.a());

        finalTryBanner = new org.andengine.c.e.e(0, 0, jq.finalTryTexture,
                jq.v());
        scene.d(4).b(finalTryBanner);
        
        // Both banners start left of x 0 by their own c_() value, the same start x the slide
        // sequences in playBonusBanner and checkBoardState use.
        finalTryBanner.a_(-finalTryBanner.c_(), (JewelQuest4Activity.HEIGHT - finalTryBanner.B()) / 2f);

        bonusBanner = new org.andengine.c.e.e(0, 0, jq.bonusTexture,
                jq.v());
        scene.d(4).b(bonusBanner);
        
        bonusBanner.a_(-bonusBanner.c_(), (JewelQuest4Activity.HEIGHT - bonusBanner.B()) / 2f);

        createHud();
        
        // Starts hidden. checkBoardState shows it and spins it when no swap can make a run.
        noMovesSign =  new NoMovesButton(this,0,0, jq.noMovesTexture,
                jq.v());
        noMovesSign.a_((JewelQuest4Activity.WIDTH - noMovesSign.c_()) / 2f, (JewelQuest4Activity.HEIGHT - noMovesSign.B()) / 2f);
        
        noMovesSign.b(false);

        scene.d(4).b(noMovesSign);
                
        // These are the same indices that resetLevel, spawnJewel and refillBoard use for crates,
        // jewels and covers, and slideBoardIn moves the three together.
        tileLayer = scene.d(1);
        jewelLayer = scene.d(2);
        obstacleLayer = scene.d(3);
        
        // These are shared 0.9 s templates. shuffleBoard hands each jewel spinOutModifier.a()
        // rather than the template object.
        spinOutModifier = new org.andengine.c.a.j(
						new org.andengine.c.a.l(0.9f,1,0.2f),
						new org.andengine.c.a.a(0.9f,1,0),
						new org.andengine.c.a.k(0.9f, 0, 360)
			);	
        
        spinInModifier = new org.andengine.c.a.j(
						new org.andengine.c.a.l(0.9f,0.2f,1),
						new org.andengine.c.a.a(0.9f,0,1),
						new org.andengine.c.a.k(0.9f, 0, 360)
			);	
        
        fadeModifier = new org.andengine.c.a.a(0.8f,0,1);
        
        sparkleModifier = new org.andengine.c.a.m(
				new org.andengine.c.a.l(0.4f,0.2f,1.2f),
				new org.andengine.c.a.l(0.2f,1.2f,1)
			);    
                
        // The scratch collections are created once here and reused for the life of the board.
        random = new Random();
        matchedCells = new HashMap();
        rowMatches = new ArrayList();
        columnMatches = new ArrayList();
        spreadCandidates=new ArrayList();
	}	
	
	/**
	 * Slides bonusBanner from the left into the centre and then out past the right edge, 0.8 s
	 * each way. Both callers set state to -1 first, so nothing advances until something else
	 * assigns a state.
	 */
	private void playBonusBanner(){
		bonusBanner.r();
		bonusBanner.b(true);
		bonusBanner.a(new org.andengine.c.a.m(
				new LoseBannerCallback(this),
				new org.andengine.c.a.i(0.8f,
						-bonusBanner.c_(),
						(JewelQuest4Activity.WIDTH - bonusBanner.c_()) / 2f,
						bonusBanner.o(),
						bonusBanner.o(),
						org.andengine.f.i.a.c.a()),
				new org.andengine.c.a.i(0.8f,
						(JewelQuest4Activity.WIDTH - bonusBanner.c_()) / 2f,
						JewelQuest4Activity.WIDTH,
						bonusBanner.o(),
						bonusBanner.o(),
						org.andengine.f.i.a.d.a())));
	}
	
		/**
		 * Moves the two jewels to each other's positions over 0.08 s, reading both start points
		 * before either moves. Only secondModifier carries SwapCallback with last, so one callback
		 * is attached per swap: animateSwapIn passes true and animateSwapOut passes false.
		 */
		private void animateSwap(boolean last){
			org.andengine.c.a.m firstModifier = new org.andengine.c.a.m(
					new org.andengine.c.a.i(0.08f,firstJewel.n(),secondJewel.n(),firstJewel.o(),secondJewel.o())
					);
			org.andengine.c.a.m secondModifier = new org.andengine.c.a.m(
					new SwapCallback(this,last),
					new org.andengine.c.a.i(0.08f,secondJewel.n(),firstJewel.n(),secondJewel.o(),firstJewel.o())
					);
			firstJewel.r();
			firstJewel.a(firstModifier);
			firstModifier.a(true);
			secondJewel.r();
			secondJewel.a(secondModifier);
			secondModifier.a(true);
		}

		/**
		 * Fills rowMatches with the jewels of equal type joined to (i,j) in row i, with the start
		 * cell added last. Only types 1-5 start a run and neighbours must have the same exact
		 * type, so specials never extend a run. With bothWays false, only the leftmost cell of a run
		 * collects, so a full scan counts each run once. With bothWays true, the run extends both ways
		 * from any cell. The list is shared and cleared on each call, so read it before the next
		 * call.
		 */
		private void collectRowMatch(int i,int j,boolean bothWays){
			rowMatches.clear();
			if ((jewelTypes[i][j] > 0) && (jewelTypes[i][j] <=5 )){
				if ((bothWays)||( j<=0) || (jewelTypes[i][j] != jewelTypes[i][j - 1])){
					for (int k=j+1;k<8;k++){
						if (jewelTypes[i][j] == jewelTypes[i][k]){
							rowMatches.add(jewels[i][k]);
						} else {
							k=8;
						}
					}
					if (bothWays){
						for (int k=j-1;k>=0;k--){
							if (jewelTypes[i][j] == jewelTypes[i][k]){
								rowMatches.add(jewels[i][k]);
							} else {
								k=0;
							}
						}
					}
					rowMatches.add(jewels[i][j]);
				}
			}
		}
		
		/**
		 * Column version of collectRowMatch over 10 rows, with the same sharing and start-cell
		 * rules. With bothWays false and types 2, 2, 2 in rows 4 to 6, a call at row 4 gives rows
		 * 5, 6 and then 4. Calls at rows 5 and 6 give empty lists because the cell above matches.
		 */
		private void collectColumnMatch(int i,int j,boolean bothWays){
			columnMatches.clear();
			if ((jewelTypes[i][j] > 0) && (jewelTypes[i][j] <=5 )){
				if ((bothWays) ||( i<=0) || (jewelTypes[i][j] != jewelTypes[i - 1][j])){
					for (int k=i+1;k<10;k++){
						if (jewelTypes[i][j] == jewelTypes[k][j]){
							columnMatches.add(jewels[k][j]);
						} else {
							k=10;
						}
					}
					if (bothWays){
						for (int k=i-1;k>=0;k--){
							if (jewelTypes[i][j] == jewelTypes[k][j]){
								columnMatches.add(jewels[k][j]);
							} else {
								k=0;
							}
						}
					}
					columnMatches.add(jewels[i][j]);
				}
			}
		}
		
		/**
		 * Upgrades the pivot from the lists left by the last collect calls, so it must run right
		 * after them for the same cell. Both lists of 3 or more give type + 5 (area blast) for 30
		 * points. A row of exactly 4 gives + 15 (column clear) and a column of 4 gives + 10 (row
		 * clear); rollSpecialChance can swap either for + 20. Five or more give 26. A row of four
		 * type 3 jewels makes 18 or 23.
		 */
		private void handleMatches(GameScene jewel){
			if ((rowMatches.size() >= 3) && (columnMatches.size() >= 3)){
				// Only a plain pivot is upgraded; a run that already holds a special at the pivot
				// still scores.
				if (jewel.getType() < 6){
					reduceLayer(jewel.getRow(),jewel.getColumn());
					showPop(jewel.getRow(),jewel.getColumn());
					if (JewelQuest4Activity.soundEnabled){
						activity.blastSound.d();
					}
					activity.camera.startShake(0.3f, 6);
					jewel.setType(jewel.getType() +5);
					// Dropping the pivot from matchedCells keeps it on the board as the new
					// special while the rest of its run is cleared.
					matchedCells.remove(cellKey(jewel.getRow(),jewel.getColumn()));
				}
				for (int k=0;k<rowMatches.size();k++){
					((GameScene)rowMatches.get(k)).setScore(30);
				}
				for (int k=0;k<columnMatches.size();k++){
					((GameScene)columnMatches.get(k)).setScore(30);
				}	
				// This bonus is added once per shape, on top of the per-jewel setScore values that
				// startCascade later sums.
				score += 30;
			} else {
				
				if (rowMatches.size() == 4){
					if (jewel.getType() < 6){
						reduceLayer(jewel.getRow(),jewel.getColumn());
						showPop(jewel.getRow(),jewel.getColumn());
						if (JewelQuest4Activity.soundEnabled){
							activity.blastSound.d();
						}
						activity.camera.startShake(0.3f, 6);
						if (rollSpecialChance()){
							jewel.setType(jewel.getType() + 20);
						} else {
							jewel.setType(jewel.getType() + 15);
						}
						matchedCells.remove(cellKey(jewel.getRow(),jewel.getColumn()));
					}
					for (int k=0;k<rowMatches.size();k++){
						((GameScene)rowMatches.get(k)).setScore(20);
					}
					score += 20;
				} else {
					if (columnMatches.size() == 4){
						if (jewel.getType() < 6){
							reduceLayer(jewel.getRow(),jewel.getColumn());
							showPop(jewel.getRow(),jewel.getColumn());
							if (JewelQuest4Activity.soundEnabled){
								activity.blastSound.d();
							}
							activity.camera.startShake(0.3f, 6);
							if (rollSpecialChance()){
								jewel.setType(jewel.getType() + 20);
							} else {
								jewel.setType(jewel.getType() + 10);
							}
							matchedCells.remove(cellKey(jewel.getRow(),jewel.getColumn()));
						}
						for (int k=0;k<columnMatches.size();k++){
							((GameScene)columnMatches.get(k)).setScore(20);
						}
						score += 20;
					} else {
						if ((rowMatches.size() > 4) || (columnMatches.size() > 4)){
							if (jewel.getType() < 6){
								reduceLayer(jewel.getRow(),jewel.getColumn());
								showPop(jewel.getRow(),jewel.getColumn());
								if (JewelQuest4Activity.soundEnabled){
									activity.blastSound.d();
								}
								activity.camera.startShake(0.3f, 6);
								jewelTypes[jewel.getRow()][jewel.getColumn()] = 26;
								jewel.setType(26);
								matchedCells.remove(cellKey(jewel.getRow(),jewel.getColumn()));
							}
							if (rowMatches.size() > 4){
								for (int k=0;k<rowMatches.size();k++){
									((GameScene)rowMatches.get(k)).setScore(40);
								}
								score += 40;
							} else {
								for (int k=0;k<columnMatches.size();k++){
									((GameScene)columnMatches.get(k)).setScore(40);
								}
								score += 40;
							}					
						}
					}
				}
			}
		}
		
		/**
		 * Shows a ray sprite placed above the cell by the sprite's own B() value, plus a pop at
		 * the same cell. clearColorJewels calls it once per jewel hit.
		 */
		private void showRay(int i,int j){
			EffectSprite sprite = activity.obtainRay();
			sprite.h((cellPositions[i][j].y < 152)? 180:cellPositions[i][j].y+28);
			sprite.a_(cellPositions[i][j].x + (56f - sprite.A()) / 2f, cellPositions[i][j].y - sprite.B());
			scene.d(4).b(sprite);
			sprite.setActive(true);
			sprite.a(50, false, new DeferredActionListenerTwo(this,sprite));
			showPop(i,j);
		}
		
		private void showPop(int i,int j){
			EffectSprite sprite = activity.obtainBigGlow();
			sprite.a_(cellPositions[i][j].x + (56f - sprite.c_()) / 2f, cellPositions[i][j].y + (56f - sprite.B()) / 2f);
			scene.d(4).b(sprite);
			sprite.setActive(true);
			sprite.a(40, false, new DeferredActionListenerThree(this,sprite));
		}
		
		void playEffect(EffectSprite sprite){
			activity.a(new EffectRemover(this,sprite));
		}
		
		/**
		 * x 8 is the left edge of column 0, so the effect starts at the board's edge.
		 */
		private void showRowBonus(int m){
			EffectSprite sprite = activity.obtainFireH();
			sprite.a_(8f, cellPositions[m][0].y + (56f - sprite.B()) / 2f);
			scene.d(4).b(sprite);
			sprite.setActive(true);
			sprite.a(100, false, new DeferredActionListener(this,sprite));
		}
		
		/**
		 * y 70 is the top of row 0, so the effect starts at the board's first row.
		 */
		private void showColumnBonus(int m){
			EffectSprite sprite = activity.obtainFireV();
			sprite.a_(cellPositions[0][m].x + (56f - sprite.c_()) / 2f, 70);
			scene.d(4).b(sprite);
			sprite.setActive(true);
			sprite.a(100, false, new SceneTransitionListener(this,sprite));
		}
		
		/**
		 * index picks the obtainMarkBomb sprite. Callers pass 0 for level 3 and 4 covers, 1 for
		 * levels 1 and 2, 2 for blockers other than 29, and 3 for 29.
		 */
		private void showBreakEffect(int index,int i,int j){
			MarkBombSprite sprite = activity.obtainMarkBomb(index);
			sprite.a_(cellPositions[i][j].x + (58f - sprite.c_()) / 2f,cellPositions[i][j].y + (58f - sprite.B()) / 2f);
			scene.d(4).b(sprite);
			sprite.setActive(true);
			sprite.a(50, false, new BlastTimerCallback(this,sprite));
		}
		
		void playBlast(MarkBombSprite particle){
			activity.a(new BlastRunnable(this,particle));
			
		}
		
		// types 6-10 clear the surrounding 3x3 area
		private void explodeNeighbors(GameScene cell){
			if (cell!=null){
				int type = cell.getType();
				// Each of the eight neighbours goes through markCell, which skips cells off the
				// board and fires any special it reaches. checkCell then breaks blockers beside
				// each neighbour. The centre itself is only scored here; callers add it to
				// matchedCells.
				if ((type >= 6)&&(type <= 10)){
					int i = cell.getRow();
					int j = cell.getColumn();
					cell.setScore(50);
					markCell(i-1,j-1,50);
					checkCell(i-1,j-1);
					markCell(i-1,j,50);
					checkCell(i-1,j);
					markCell(i-1,j+1,50);
					checkCell(i-1,j+1);
					markCell(i,j-1,50);
					checkCell(i,j-1);
					markCell(i,j+1,50);
					checkCell(i,j+1);
					markCell(i+1,j-1,50);
					checkCell(i+1,j-1);
					markCell(i+1,j,50);
					checkCell(i+1,j);
					markCell(i+1,j+1,50);
					checkCell(i+1,j+1);
				}
			}
		}
		
		// types 11-15 clear the whole row
		private void clearRow(GameScene cell){
			if (cell!=null)
			{
				int type = cell.getType();
				// Marks all 8 cells of the row at 50 points. Unlike explodeNeighbors it makes no
				// checkCell calls.
				if ((type >= 11)&&(type <= 15)){
					int i = cell.getRow();
					for (int k=0;k<8;k++){
						markCell(i,k,50);
					}
					showRowBonus(i);
				}
			}
		}
		
		// types 16-20 clear the whole column
		private void clearColumn(GameScene cell){
			if (cell!=null){
				int type = cell.getType();
				// Marks all 10 cells of the column at 50 points, again with no checkCell calls.
				if ((type >= 16) && (type <= 20)){
					int j = cell.getColumn();
					for (int k=0;k<10;k++){
						markCell(k,j,50);
					}
					showColumnBonus(j);
				}		
			}
		}
		
		/**
		 * Bounds guard, so explodeNeighbors can pass cells off the board.
		 */
		private void checkCell(int row,int col)
		{
			if ((row>=0) && (row<10 ) && (col>=0)&&(col<8)){
				markAdjacentBlockers(jewels[row][col]);
			}
		}
		
		/**
		 * Blockers (27 and up) break only when an uncovered non-blocker beside them is cleared.
		 * Each of its four orthogonal neighbours is tried through markBlockerCell.
		 */
		private void markAdjacentBlockers(GameScene cell){
			if (cell!=null){
				int type = cell.getType();
				if (type < 27){
					if (obstacleTypes[cell.getRow()][cell.getColumn()] <= 0){
						markBlockerCell(cell.getRow()+1,cell.getColumn());
						markBlockerCell(cell.getRow()-1,cell.getColumn());
						markBlockerCell(cell.getRow(),cell.getColumn()+1);
						markBlockerCell(cell.getRow(),cell.getColumn()-1);
					}
				}
			}
		}
		
		
		/**
		 * Row and column each have one digit on this board, so the joined string is unique: (3,7)
		 * gives "37" and (7,3) gives "73".
		 */
		private String cellKey(int i,int j){
			return Integer.toString(i) + Integer.toString(j);
		}
		
		/**
		 * Fires the first special in scan order. pendingState 12 brings resolveBoard back here
		 * after each cascade, so specials fire one per cascade until none remain. Then moves left
		 * starts the bonusBanner, and otherwise isGoalReached picks win or fail.
		 */
		private void triggerSpecialJewel(){
			GameScene special = findSpecialJewel();
			if (special!=null){
				explodeNeighbors(special);
				clearRow(special);
				clearColumn(special);
				clearColorJewels(special,-1);
				matchedCells.put(cellKey(special.getRow(),special.getColumn()),special);
				special.setScore(50);
				moveMade = false;
				pendingState = 12;		
				startCascade();
			} else {
				if (moveCounter.getValue() > 0){
					state = -1;
					playBonusBanner();
				} else {
					if (isGoalReached()){
						state = 14;
					} else {
						state = 15;
					}
				}
			}
			
		}
		/**
		 * Two types share a colour when they differ by a multiple of 5, so colour 3 matches 3, 8,
		 * 13, 18 and 23. A special typeID works the same way (13 matches that same set). Types
		 * above 25 and null never match.
		 */
		private boolean isMatchType(int typeID,GameScene jewel){
			if (jewel != null){
				int jewelType = jewel.getType();
				if (jewelType <= 25){
					if (typeID >= jewelType){
						return( (typeID - jewelType) % 5 == 0)? true : false;
					} else {
						return( (jewelType - typeID) % 5 == 0)? true : false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		
		// type 26 clears every jewel of one colour
		private void clearColorJewels(GameScene cell,int c){
			if (cell!=null){
				int type = cell.getType();
				if (type == 26){
					int id = c;
					// A c of -1 picks a random colour 1 to 5. processSwap passes the partner's
					// type instead.
					if (id==-1){
						id = random.nextInt(5) + 1;
					}
					for (int i=0;i<10;i++){
						for (int j=0;j<8;j++){
							// The bomb itself (26) never matches, so callers add it to
							// matchedCells themselves. Each hit cell gets a ray, a 50-point mark
							// and a blocker check.
							if (isMatchType(id,jewels[i][j])){
								showRay(i,j);

								markCell(i,j,50);

								checkCell(i, j);
							}
						}
					}
					if (JewelQuest4Activity.soundEnabled){
						activity.raySound.d();
					}
				}
			}
		}
		
		/**
		 * Marks an on-board cell that holds a jewel and isn't already marked, then lets any
		 * special there fire through the four clear methods. The key is stored before that
		 * recursion, so a chain can't return to the same cell. Off-board, empty and already marked
		 * cells are ignored.
		 */
		private void markCell(int row,int col,int points)
		{
			if ((row>=0) && (row<10 ) && (col>=0)&&(col<8)){
				if (jewels[row][col] != null){
						if ( ! matchedCells.containsKey(cellKey(row,col))){
							jewels[row][col].setScore(points);
							matchedCells.put(cellKey(row,col),jewels[row][col]);
							explodeNeighbors(jewels[row][col]);
							clearRow(jewels[row][col]);
							clearColumn(jewels[row][col]);
							clearColorJewels(jewels[row][col],-1);
					}
				}
			}
		}

		/**
		 * Adds blockers only, with no setScore, so the cell adds whatever score its jewel already
		 * holds. Type 29 plays the second stone sound and the rest the first.
		 */
		private void markBlockerCell(int row,int col){
			if ((row>=0) && (row<10 ) && (col>=0)&&(col<8)){
				if (jewels[row][col] != null){
					if (jewels[row][col].getType() >= 27){
						matchedCells.put(cellKey(row,col),jewels[row][col]);
						if (JewelQuest4Activity.soundEnabled){
							if (jewels[row][col].getType() == 29){
								activity.stoneSounds[1].d();
							} else {
								activity.stoneSounds[0].d();
							}
						}
					}
				}
			}
		}
		
		/**
		 * Applies matchedCells to the board. For each entry it adds the jewel's score. A covered
		 * cell loses one cover level and keeps its jewel; otherwise the jewel and its layer are
		 * cleared, the type's effect plays and the sprite leaves the grid. It then empties
		 * matchedCells and sets state 3, so refillBoard runs next frame.
		 */
		private void startCascade(){
			// The clamp comes before use: with four sounds, the fourth and later cascades all play
			// jewelSounds[3].
			if (cascadeIndex > (activity.jewelSounds.length - 1)){
				cascadeIndex = activity.jewelSounds.length - 1;
			}
			if (JewelQuest4Activity.soundEnabled){
				activity.jewelSounds[cascadeIndex].d();
			}
			cascadeIndex++;
			for (Map.Entry entry : (Set<Map.Entry>) matchedCells.entrySet()){
				GameScene jewel = (GameScene)matchedCells.get(entry.getKey());
				int i = jewel.getRow();
				int j = jewel.getColumn();
				score += jewel.getScore();
				// A covered cell keeps its jewel and jewelTypes; only the cover loses a level.
				if (obstacleTypes[i][j] != 0){
					breakObstacle(i,j);
				} else {
					// Types 27 to 29 keep jewelTypes at this point. Below, 27 and 29 are cleared
					// and 28 turns into 27.
					if (jewel.getType() < 27){
						jewelTypes[i][j] = 0;
						reduceLayer(i,j);
					}
					if ((jewel.getType() > 5)&&(jewel.getType() < 27)){
						if ((jewel.getType() > 5)&&(jewel.getType() < 11)){
							if (JewelQuest4Activity.soundEnabled){
								activity.bombSound.d();
							}
							showPop(i,j);
							activity.camera.startShake(0.3f, 6);
						} else {
							if ((jewel.getType() > 10)&&(jewel.getType() < 21)){
								if (JewelQuest4Activity.soundEnabled){
									activity.fireSound.d();
								}
								showPop(i,j);
								activity.camera.startShake(0.3f, 6);
							} else {
								// Types 21 to 25 add 10 to the counter only in mode 1 and only
								// outside the end-of-level chain, where pendingState is 12.
								if ((jewel.getType() > 20)&&(jewel.getType() < 26)){
									if (pendingState==-1){
										if (mode == 1){
											if (JewelQuest4Activity.soundEnabled){
												activity.timeBonusSound.d();
											}
											moveCounter.setValue(moveCounter.getValue() + 10);
										}
									}
									
								}
							}
						}
					} else {
						if (jewel.getType() <= 5){
							EffectSprite sprite = activity.obtainGlow();
							sprite.a_(cellPositions[i][j].x + (56f - sprite.c_()) / 2f, cellPositions[i][j].y + (56f - sprite.B()) / 2f);
							scene.d(4).b(sprite);
							sprite.setActive(true);
							sprite.a(40, false, new EffectTimerCallback(this,sprite));
							
						} else {
							if (jewel.getType()==29){
								showBreakEffect(3, i, j);
								jewelTypes[i][j]=0;
								// Breaking a 29 clears moveMade, so refillBoard won't spread 29s
								// after this cascade.
								moveMade = false;
							} else {
								if (jewel.getType()==27){
									jewelTypes[i][j] = 0;
								}
								showBreakEffect(2, i, j);
							}
						}
					}
					// A 28 needs two hits: the first turns it into a 27 that stays. Every other
					// entry leaves the board, and its jewels slot becomes null.
					if (jewel.getType() == 28){
						jewelTypes[i][j] = 27;
						jewels[i][j].setType(27);
					} else {
						jewel.q();
						jewel.setActive(false);
						jewels[i][j] = null;
					}
				}
			}
			matchedCells.clear();
			state = 3;
		}
			
		/**
		 * Lowers the cover one step and keeps obstacleTypes equal to the sprite's level: 2 becomes
		 * 1 and 4 becomes 3, while 1 and 3 are removed outright.
		 */
		private void breakObstacle(int i,int j){
			if (obstacles[i][j].getLevel() == 1){
				if (JewelQuest4Activity.soundEnabled){
					activity.iceSound.d();
				}
				showBreakEffect(1,i, j);
				obstacles[i][j].q();
				obstacles[i][j].setActive(false);
				obstacles[i][j] = null;
				obstacleTypes[i][j] = 0;
			} else if (obstacles[i][j].getLevel() == 2){
				if (JewelQuest4Activity.soundEnabled){
					activity.iceSound.d();
				}
				showBreakEffect(1,i, j);
				obstacleTypes[i][j] = 1;
				obstacles[i][j].setLevel(1);
			} else if (obstacles[i][j].getLevel() == 3){
					if (JewelQuest4Activity.soundEnabled){
						activity.lockSound.d();
					}
					showBreakEffect(0,i, j);
					obstacles[i][j].q();
					obstacles[i][j].setActive(false);
					obstacles[i][j] = null;
					obstacleTypes[i][j] = 0;
			} else if (obstacles[i][j].getLevel() == 4){
						if (JewelQuest4Activity.soundEnabled){
							activity.lockSound.d();
						}
						showBreakEffect(0, i, j);
						obstacleTypes[i][j] = 3;
						obstacles[i][j].setLevel(3);
			}
		}
		
		/**
		 * Layer 1 is the floor and never drops. A layer-3 cell goes to 2 on its first clear and to
		 * 1 on its second, and only that second step raises collectedCounter. The crate's e call
		 * gets layerLevels - 1, the same index resetLevel passes to obtainBlock.
		 */
		private void reduceLayer(int i,int j){
			if (layerLevels[i][j] > 1){
				if (layerLevels[i][j]==2){
					collectedCounter.setValue(collectedCounter.getValue()+1);
				}
				layerLevels[i][j]--;
				crates[i][j].e(layerLevels[i][j]-1);
			}
		}
		
		/**
		 * Slides the three board layers from their current x to 0 over 0.8 s, undoing the WIDTH
		 * shift that resetLevel applies. Only the jewelLayer move carries TutorialTwoListener. It
		 * also hides the win and lose screen elements and passes 0 to each star sprite's e.
		 */
		private void slideBoardIn(){
			state = -1;
			tileLayer.r();
			jewelLayer.r();
			obstacleLayer.r();
			tileLayer.a(new org.andengine.c.a.i(0.8f,tileLayer.n(),0,tileLayer.o(),tileLayer.o(),org.andengine.f.i.a.b.a()));
			obstacleLayer.a(new org.andengine.c.a.i(0.8f,obstacleLayer.n(),0,obstacleLayer.o(),obstacleLayer.o(),org.andengine.f.i.a.b.a()));
			jewelLayer.a(new org.andengine.c.a.i(0.8f,jewelLayer.n(),0,jewelLayer.o(),jewelLayer.o(),new TutorialTwoListener(this),org.andengine.f.i.a.b.a()));
			activity.starSprite1.b(false);
			activity.starSprite2.b(false);
			activity.starSprite3.b(false);
			activity.starSprite1.e(0f);
			activity.starSprite2.e(0f);
			activity.starSprite3.e(0f);
			activity.starEffect2.b(false);
			activity.starEffect1.b(false);
			activity.starEffect3.b(false);
			activity.resetButton.b(false);
			activity.backButton.b(false);
			activity.nextButton.b(false);
			activity.shareButton.b(false);
			activity.loseResetButton.b(false);
			activity.loseBackButton.b(false);
			activity.loseScoreMark.b(false);
			activity.loseBlockMark.b(false);
		}
		
		/**
		 * Runs once for state 16, which onUpdate's first frame and restartLevel set. It copies the
		 * goal numbers from the counters resetLevel loaded and passes 1 to moveSecondSprite.e in
		 * mode 0, 0 otherwise. goalLayer then slides from -WIDTH to 0 over 0.8 s with
		 * TutorialFiveListener.
		 */
		private void showGoalPanel(){
			state = -1;
			goalPanelShown = true;
			scene.a(activity.goalLayer);
			activity.goalLayer.r();
			if (mode == 0){
				activity.moveSecondSprite.e(1);
			} else {
				activity.moveSecondSprite.e(0);
			}
			activity.goalNumber2.setValue(starGoalCounter.getValue());
			activity.goalNumber3.setValue(moveCounter.getValue());
			activity.goalNumber1.setValue(activity.goalScore);
			activity.goalLayer.a(new org.andengine.c.a.i(0.8f,-JewelQuest4Activity.WIDTH,0,
					activity.goalLayer.o(),
					activity.goalLayer.o(),new TutorialFiveListener(this),org.andengine.f.i.a.c.a()));		
		}
		
		
		/**
		 * Setting -1 first makes the animation start only once while the machine waits.
		 */
		private void animateSwapIn(){
			state = -1;
			animateSwap(true);
			
		}
		
		private void animateSwapOut(){
			state = -1;
			animateSwap(false);
		}

		/**
		 * Acts on a swap that has already been made. A colour bomb swapped with any other type
		 * clears that type's colour. Otherwise runs through both cells are collected both ways,
		 * and the first cell's lists go through handleMatches before the second cell is collected,
		 * because the lists are shared. Two bombs take this general path. In mode 0 each
		 * successful swap costs one move.
		 */
		private void processSwap(){
			if ((firstJewel.getType()==26) && ( secondJewel.getType()!=26)){
				clearColorJewels(firstJewel,secondJewel.getType());
				matchedCells.put(cellKey(firstJewel.getRow(),firstJewel.getColumn()),firstJewel);
				firstJewel.setScore(50);
				moveMade = true;			
				startCascade();
				firstJewel = null;
				secondJewel = null; 
				if (mode == 0){
					moveCounter.setValue(moveCounter.getValue() - 1);
				}
			} else {
				
				if ((firstJewel.getType()!=26) && ( secondJewel.getType()==26)){
					clearColorJewels(secondJewel,firstJewel.getType());
					matchedCells.put(cellKey(secondJewel.getRow(),secondJewel.getColumn()),secondJewel);
					secondJewel.setScore(50);
					moveMade = true;			
					startCascade();
					firstJewel = null;
					secondJewel = null;
					if (mode == 0){
						moveCounter.setValue(moveCounter.getValue() - 1);
					}
				} else {
					matchedCells.clear();
					collectRowMatch(firstJewel.getRow(),firstJewel.getColumn(),true);
					collectColumnMatch(firstJewel.getRow(),firstJewel.getColumn(),true);
					if (rowMatches.size() >= 3){
						for (int i=0;i<rowMatches.size();i++){
							GameScene matched = (GameScene)rowMatches.get(i);
							explodeNeighbors(matched);
							clearRow(matched);
							clearColumn(matched);
							matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
							matched.setScore(10);
							markAdjacentBlockers(matched);
						}
					}
					if (columnMatches.size() >= 3){
						for (int i=0;i<columnMatches.size();i++){
							GameScene matched = (GameScene)columnMatches.get(i);
							explodeNeighbors(matched);
							clearRow(matched);
							clearColumn(matched);
							matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
							matched.setScore(10);
							markAdjacentBlockers(matched);
						}
					}
					handleMatches(firstJewel);
					collectRowMatch(secondJewel.getRow(),secondJewel.getColumn(),true);
					collectColumnMatch(secondJewel.getRow(),secondJewel.getColumn(),true);
					if (rowMatches.size() >= 3){
						for (int i=0;i<rowMatches.size();i++){
							GameScene matched = (GameScene)rowMatches.get(i);
							explodeNeighbors(matched);
							clearRow(matched);
							clearColumn(matched);
							matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
							matched.setScore(10);
							markAdjacentBlockers(matched);
						}
					}
					if (columnMatches.size() >= 3){
						for (int i=0;i<columnMatches.size();i++){
							GameScene matched = (GameScene)columnMatches.get(i);
							explodeNeighbors(matched);
							clearRow(matched);
							clearColumn(matched);
							matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
							matched.setScore(10);
							markAdjacentBlockers(matched);
						}
					}
					handleMatches(secondJewel);
					
					// An empty map means neither cell formed a run. The move isn't counted, and
					// firstJewel and secondJewel are kept so state 8 can swap them back.
					if (matchedCells.size() == 0){
						if (JewelQuest4Activity.soundEnabled){
							activity.swapBackSound.d();
						}
						state = 8;
					} else {
						moveMade = true;			
						startCascade();
						firstJewel = null;
						secondJewel = null;
						if (mode == 0){
							moveCounter.setValue(moveCounter.getValue() - 1);
						}
					} 
				}
			}
		}

		/**
		 * Exchanges the two jewels' cells, positions, jewels entries and jewelTypes, with no
		 * animation. Afterwards firstJewel names whatever sits in the first cell and secondJewel
		 * the second, so a second call restores the board.
		 */
		final void swapJewels(){
			int i = firstJewel.getRow();
			int j = firstJewel.getColumn();
			int m = secondJewel.getRow();
			int k = secondJewel.getColumn();
			firstJewel.a_(cellPositions[m][k].x, cellPositions[m][k].y);
			secondJewel.a_(cellPositions[i][j].x,cellPositions[i][j].y);
			GameScene temp = firstJewel;
			firstJewel = secondJewel;
			firstJewel.setCell(i, j);
			secondJewel = temp;
			secondJewel.setCell(m, k);
			jewels[firstJewel.getRow()][firstJewel.getColumn()] = firstJewel;
			jewels[secondJewel.getRow()][secondJewel.getColumn()] = secondJewel;
			int t = jewelTypes[firstJewel.getRow()][firstJewel.getColumn()];
			jewelTypes[firstJewel.getRow()][firstJewel.getColumn()] = jewelTypes[secondJewel.getRow()][secondJewel.getColumn()];
			jewelTypes[secondJewel.getRow()][secondJewel.getColumn()] = t;
		}

		/**
		 * The level is over when the counter is 0 or the collection goal is reached. With specials
		 * left, the finalTryBanner animation plays and its callback continues. Without specials, moves
		 * left starts the bonusBanner, and otherwise the result is decided. If play goes on, it
		 * goes idle when a move exists, or shows the no-moves button and shuffles (state 10).
		 */
		private void checkBoardState(){
			if (isOutOfMoves()){
				state = -1;
				if (firstJewel!=null){
					selectionRing.b(false);
					firstJewel = null;
				}
				if (hasSpecialJewels()){
					finalTryBanner.r();
					finalTryBanner.b(true);
					finalTryBanner.a(new org.andengine.c.a.m(
							new WinBannerCallback(this),
							new org.andengine.c.a.i(0.8f,
									-finalTryBanner.c_(),
									(JewelQuest4Activity.WIDTH - finalTryBanner.c_()) / 2f,
									finalTryBanner.o(),
									finalTryBanner.o(),
									org.andengine.f.i.a.c.a()),
							new org.andengine.c.a.i(0.8f,
									(JewelQuest4Activity.WIDTH - finalTryBanner.c_()) / 2f,
									JewelQuest4Activity.WIDTH,
									finalTryBanner.o(),
									finalTryBanner.o(),
									org.andengine.f.i.a.d.a())));
				} else {
					if (moveCounter.getValue() > 0){
						playBonusBanner();
					} else {
						if (isGoalReached()){
							state = 14;
						} else {
							state = 15;
						}
					}
				}
			} else {
				// hasPossibleMove tries each cell's right and lower swap.
				if (hasPossibleMove()){
					state = 5;
				} else {
					if (firstJewel!=null){
						selectionRing.b(false);
						firstJewel = null;
					}
					noMovesSign.r();
					noMovesSign.a(new org.andengine.c.a.m(
							new MenuButtonCallback(this),
							new org.andengine.c.a.k(1.2f, 0, 360),
							new org.andengine.c.a.b(0.2f)
							));
					noMovesSign.b(true);
					if (JewelQuest4Activity.soundEnabled){
						activity.noMoveSound.d();
					}
					// State 10 makes the next frame call shuffleBoard while the sign is still
					// spinning.
					state = 10;
				}
			}
		}

		/**
		 * Stops at the first cell whose right or lower swap forms a run or involves a colour bomb.
		 * The loop variable j walks rows and k walks columns.
		 */
		private boolean hasPossibleMove(){
			for (int j=0;j<10;j++){
				for (int k=0;k<8;k++){
					if (canSwapWith(j,k)){
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Checks the same types findSpecialJewel fires (6 to 20 and 26); 21 to 25 don't count as
		 * specials here.
		 */
		private boolean hasSpecialJewels(){
			for (int j=0;j<10;j++){
				for (int k=0;k<8;k++){
					if ((jewels[j][k]!=null)&&(((jewels[j][k].getType() > 5) && (jewels[j][k].getType() < 21)) || (jewels[j][k].getType()==26))){
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Tests only the right and lower neighbours, since scanning every cell that way covers
		 * each adjacent pair once. An empty, covered or blocker cell gives false, and a colour
		 * bomb on either side gives true at once. Otherwise jewelTypes is swapped in place, up to
		 * four collects look for a run of 3, and the swap is undone before returning; skipping the
		 * undo would change the board's types.
		 */
		private boolean canSwapWith(int i,int j){
			boolean result = true;
			if (jewels[i][j]==null){
				result = false;
			} else {
				if (obstacleTypes[i][j] > 0){
					result = false;
				} else {
					if (jewels[i][j].getType() >= 27){
						result = false;
					} else {
						if ((j + 1 < 8) && (jewelTypes[i][j + 1] > 0)){
							if (obstacleTypes[i][j + 1] == 0){
								if (jewelTypes[i][j + 1] < 27){
									// a colour bomb next to any jewel is always a move
									if ((jewelTypes[i][j + 1] == 26) || (jewelTypes[i][j] == 26)){
										return result;
									} else {
										int t = jewelTypes[i][j];
										jewelTypes[i][j] = jewelTypes[i][j + 1];
										jewelTypes[i][j + 1] = t;
										boolean matck = false;
										// Only list sizes are read, since jewels isn't swapped.
										// rowMatches and columnMatches are overwritten for any
										// caller.
										collectRowMatch(i,j,true);
										if (rowMatches.size() >= 3){
											matck = true;
										}
										if (!matck){
											collectColumnMatch(i,j,true);
											if (columnMatches.size() >= 3){
												matck = true;
											}
										}
										if (!matck){
											collectRowMatch(i,j+1,true);
											if (rowMatches.size() >= 3){
												matck = true;
											}
										}
										if (!matck){
											collectColumnMatch(i,j+1,true);
											if (columnMatches.size() >= 3){
												matck = true;
											}
										}	
										t = jewelTypes[i][j];
										jewelTypes[i][j] = jewelTypes[i][j + 1];
										jewelTypes[i][j + 1] = t;
										if (matck){
											return true;
										}
									}
								}
							}
						}
						if ((i + 1 < 10) && (jewelTypes[i + 1][j] > 0)){
							if (obstacleTypes[i + 1][j] == 0){
								if (jewelTypes[i + 1][j] < 27){
									if ((jewelTypes[i + 1][j] == 26) || (jewelTypes[i][j] == 26)){
										return result;
									} else {
										int t = jewelTypes[i][j];
										jewelTypes[i][j] = jewelTypes[i + 1][j];
										jewelTypes[i + 1][j] = t;
										boolean matck = false;
										collectRowMatch(i,j,true);
										if (rowMatches.size() >= 3){
											matck = true;
										}
										if (!matck){
											collectColumnMatch(i,j,true);
											if (columnMatches.size() >= 3){
												matck = true;
											}
										}
										if (!matck){
											collectRowMatch(i + 1,j,true);
											if (rowMatches.size() >= 3){
												matck = true;
											}
										}
										if (!matck){
											collectColumnMatch(i + 1,j,true);
											if (columnMatches.size() >= 3){
												matck = true;
											}
										}
										t = jewelTypes[i][j];
										jewelTypes[i][j] = jewelTypes[i + 1][j];
										jewelTypes[i + 1][j] = t;
										if (matck){
											return true;
										}
									}							
								}
							}
						}
						result = false;
					}
				}
			}			
			return result;
		}

		/**
		 * Scans each column from the top, skipping holes, and spawns into each 0 cell until the
		 * first cell above 0. Empty cells below that jewel aren't filled here. Rows are visited
		 * top-down, so spawnJewel can restack earlier spawns above each new one.
		 */
		private void fillEmptyCells(){
			for (int j=0;j<8;j++){
				for (int k=0;k<10;k++){
					if (jewelTypes[k][j] != -1){
						if (jewelTypes[k][j] > 0){
							break;
						}
						if (jewelTypes[k][j]==0){
							spawnJewel(k,j);
						}
					}
				}
			}
			state = 4;
		}
		
		/**
		 * Starts a fall for each jewel whose y is above its cell's y, which covers both dropped
		 * and spawned jewels. resolveBoard then waits until none is ANIMATING.
		 */
		private void settleJewels(){
			for (int k=9;k>=0;k--){
				for (int j=0;j<8;j++){
					if (jewels[k][j]!=null){
						if (jewels[k][j].o() < cellPositions[k][j].y){
							animateJewelFall(jewels[k][j],false);
						}
					}
				}
			}
			state = 2;
		}
		
		/**
		 * Waits in state 2 while any jewel is ANIMATING. It then scans each cell with bothWays
		 * false, so each run is collected once at its left or top cell, and handleMatches uses
		 * that cell as the pivot: a row of four at columns 2 to 5 becomes a special at column 2. A
		 * shape counts for both lists only when one cell starts both runs, such as an L's top-left
		 * corner. Cascades started here have moveMade false.
		 */
		private void resolveBoard(){
			if (noCellAnimating()){
				matchedCells.clear();
				for (int i=0;i<10;i++){
					for (int j=0;j<8;j++){
						collectRowMatch(i,j,false);
						collectColumnMatch(i,j,false);		
						if(rowMatches.size() >= 3){
							for (int k=0;k<rowMatches.size();k++){

								GameScene matched = (GameScene)rowMatches.get(k);
								explodeNeighbors(matched);
								clearRow(matched);
								clearColumn(matched);
								matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
								matched.setScore(10);
								markAdjacentBlockers(matched);
							}
						}
						if (columnMatches.size() >= 3){
							for (int k=0;k<columnMatches.size();k++){
								GameScene matched = (GameScene)columnMatches.get(k);
								explodeNeighbors(matched);
								clearRow(matched);
								clearColumn(matched);
								matchedCells.put(cellKey(matched.getRow(),matched.getColumn()),matched);
								matched.setScore(10);
								markAdjacentBlockers(matched);
							}
						}
						handleMatches(jewels[i][j]);					
					}
				}
				// No runs left: go to pendingState if one is set, otherwise to 9 for
				// checkBoardState.
				if (matchedCells.size()==0){
					if (pendingState != -1){
						state = pendingState;
						pendingState = -1;
					} else {
						state = 9;
					}
				} else {
					moveMade = false;
					startCascade();
				}
			}
		}

		private boolean noCellAnimating(){
			for (int j=0;j<10;j++){
				for (int k=0;k<8;k++){
					if (jewels[j][k]!= null){
						if (jewels[j][k].getState() == GameScene.ANIMATING){
							return false;
						}
					}					
				}
			}
			return true;
		}
		
		/**
		 * Runs for state 14 until it sets -1. On each frame where scene.b() is false, it plays
		 * winSound and passes activity.winLayer to scene.a. Once scene.b() is true, the first pass
		 * scores and saves and the second starts the star animations.
		 */
		private void finishLevelResult(){
			if (scene.b()){
				if (starCount == 0){
					// With goalScore 3000, a score of 6000 gives three stars, 4500 gives two, and
					// anything less gives one.
					if (score >= threeStarScore){
						starCount = 3;
					} else {
						if (score >= twoStarScore){
							starCount = 2;
						} else {
							starCount = 1;
						}
					}
					// Saved values only rise. The best score is written when beaten, toplevel
					// moves to the next level when this one is at or past it, and the star count
					// is written when higher.
					SharedPreferences prefs = activity.getSharedPreferences("data", Context.MODE_APPEND);
					int bestScore = prefs.getInt("best" + activity.currentLevel, 0);
					int topLevel = prefs.getInt("toplevel",0);
					int starRank = prefs.getInt("star" + activity.currentLevel,0);
					SharedPreferences.Editor editor = prefs.edit();
					if (score > bestScore){
						editor.putInt("best" + activity.currentLevel, score);
					}
					if (activity.currentLevel >= topLevel){
						editor.putInt("toplevel",activity.currentLevel + 1);
					}
					
					if (starCount > starRank){
						editor.putInt("star" + activity.currentLevel,starCount);
					}				
					editor.commit();
					activity.winScore.setValue(score);
					// winBest shows bestScore as read before this save, so a new record displays
					// the old best.
					activity.winBest.setValue(bestScore);
				} else {
					// Only earned stars are started, so a starCount of 2 shows the first two.
					if (starCount - 1 >= 0){
						activity.starSprite1.r();
						activity.starSprite1.b(true);
						activity.starSprite1.a(new org.andengine.c.a.j(
								new StageOneIntroListener(this),
								new org.andengine.c.a.l(0.6f,10f,1.0f),
								new org.andengine.c.a.a(0.6f,0.0f,1.0f)
								));
					}
					if (starCount - 2 >= 0){
						activity.starSprite2.r();
						activity.starSprite2.b(true);
						activity.starSprite2.a(new org.andengine.c.a.m(
								new StageTwoIntroListener(this),
								new org.andengine.c.a.b(0.6f),
								new org.andengine.c.a.j(
								new org.andengine.c.a.l(0.6f,10f,1.0f),
								new org.andengine.c.a.a(0.6f,0.0f,1.0f)
								)
								));
					}
					if (starCount - 3 >= 0){
						activity.starSprite3.r();
						activity.starSprite3.b(true);
						activity.starSprite3.a(new org.andengine.c.a.m(
								new StageThreeIntroListener(this),
								new org.andengine.c.a.b(1.2f),
								new org.andengine.c.a.j(
								new org.andengine.c.a.l(0.6f,10f,1.0f),
								new org.andengine.c.a.a(0.6f,0.0f,1.0f)
								)
								));
					}
					state = -1;
				}
			} else {
				if (JewelQuest4Activity.soundEnabled){
					activity.winSound.d();
				}
				selectionRing.b(false);
				scene.a(activity.winLayer);
			}
		}
		
		/**
		 * Slides goalLayer from 0 to WIDTH over 0.6 s with FailScreenCallback, and state stays -1
		 * meanwhile.
		 */
		private void hideGoalPanel(){
			state = -1;
			activity.goalLayer.r();
			activity.goalLayer.a(new org.andengine.c.a.i(0.6f,0f,JewelQuest4Activity.WIDTH,
					activity.goalLayer.o(),
					activity.goalLayer.o(),
					new FailScreenCallback(this),
					org.andengine.f.i.a.d.a()));		
		}
		
		/**
		 * Counterpart of finishLevelResult for state 15. While scene.b() is false, it plays
		 * loseSound, fills the lose screen numbers and passes activity.loseLayer to scene.a. Once
		 * true, it shows one mark per goal and sets state -1.
		 */
		private void finishFailResult(){
			if (scene.b()){
				// loseScoreMark.e gets 0 when the score goal was missed and 1 when it was met;
				// loseBlockMark does the same for collected against the goal.
				if (score < activity.goalScore){
					activity.loseScoreMark.e(0);
				} else {
					activity.loseScoreMark.e(1);
				}
				activity.loseScoreMark.r();
				activity.loseScoreMark.b(true);
				activity.loseScoreMark.a(new org.andengine.c.a.m(
						new BonusTextListener(this),
						new org.andengine.c.a.l(0.2f,0.4f,1.3f),
						new org.andengine.c.a.l(0.08f,1.3f,1.0f)
						));
				if (collectedCounter.getValue() < starGoalCounter.getValue()){
					activity.loseBlockMark.e(0);
				} else {
					activity.loseBlockMark.e(1);
				}
				activity.loseBlockMark.r();
				activity.loseBlockMark.a(new org.andengine.c.a.m(
					new HintsListener(this),
					new org.andengine.c.a.b(0.4f),
					new org.andengine.c.a.l(0.2f,0.4f,1.3f),
					new org.andengine.c.a.l(0.08f,1.3f,1.0f)
					));
			
				state = -1;
			} else {
				if (JewelQuest4Activity.soundEnabled){
					activity.loseSound.d();
				}
				
				activity.loseGoalScore.setValue(activity.goalScore);
				activity.loseNumber1.setValue(collectedCounter.getValue());
				activity.loseNumber2.setValue(starGoalCounter.getValue());
				
				selectionRing.b(false);
				scene.a(activity.loseLayer);
				activity.sendShowMessage();
			}
		}

		/**
		 * Builds the pause button, the five ScoreDisplay counters and the score bar. All star
		 * markers and their labels start at x 200 and are moved per level in resetLevel.
		 * barFullWidth keeps the bar's c_() from creation as the full length for every later
		 * setProgressWidth.
		 */
		private void createHud(){
			TouchButton pauseButton = new PauseButton(this,0,0, activity.pauseTexture, activity.v());
			pauseButton.a_(JewelQuest4Activity.WIDTH - pauseButton.c_() - 15f, 8f);
			scene.d(4).b(pauseButton);
			scene.a((org.andengine.c.c.d) pauseButton);
			scoreCounter = new ScoreDisplay(5, 75f, 22f, true, activity.fontTextures[2], scene, activity);
			scoreCounter.attachToLayer(4);
			scoreCounter.setPosition(30f, 692f);
			levelCounter = new ScoreDisplay(3, 48f, 23f, false, activity.fontTextures[0], scene, activity);
			levelCounter.attachToLayer(4);
			levelCounter.setPosition(102f, 15f);
			moveCounter = new ScoreDisplay(3, 48f, 23f, true, activity.fontTextures[1], scene, activity);
			moveCounter.attachToLayer(4);
			moveCounter.setPosition(216f, 20f);
			starGoalCounter = new ScoreDisplay(3, 45f, 22f, true, activity.fontTextures[2], scene, activity);
			starGoalCounter.attachToLayer(4);
			starGoalCounter.setPosition(400f, 684f);
			collectedCounter = new ScoreDisplay(3, 45f, 22f, true, activity.fontTextures[2], scene, activity);
			collectedCounter.attachToLayer(4);
			collectedCounter.setPosition(352f, 684f);
			progressBar = new TimeBarSprite(0, 0, activity.scoreBarTexture, activity.v());
			scene.d(4).b(progressBar);
			progressBar.a_(122f, 691f);
			barFullWidth = progressBar.c_();
			starMarkerA = new org.andengine.c.e.e(0, 0, activity.scoreLineTexture.j(), activity.v());
			scene.d(4).b(starMarkerA);
			starMarkerA.a_(200f, 690f);
			starMarkerB = new org.andengine.c.e.e(0, 0, activity.scoreLineTexture.j(), activity.v());
			scene.d(4).b(starMarkerB);
			starMarkerB.a_(200f, 690f);
			starMarkerC = new org.andengine.c.e.e(0, 0, activity.scoreLineTexture.j(), activity.v());
			scene.d(4).b(starMarkerC);
			starMarkerC.a_(200f, 690f);
			scoreLabelA = new org.andengine.c.e.e(0, 0, activity.scoreStarTexture.j(), activity.v());
			scene.d(4).b(scoreLabelA);
			scoreLabelA.a_(200f, 672f);
			scoreLabelB = new org.andengine.c.e.e(0, 0, activity.scoreStarTexture.j(), activity.v());
			scene.d(4).b(scoreLabelB);
			scoreLabelB.a_(200f, 672f);
			scoreLabelC = new org.andengine.c.e.e(0, 0, activity.scoreStarTexture.j(), activity.v());
			scene.d(4).b(scoreLabelC);
			scoreLabelC.a_(200f, 672f);
		}

		/**
		 * Mode 0 never rolls. Otherwise nextInt(100) <= 30 passes for 31 of the 100 values.
		 */
		private boolean rollSpecialChance(){
			return mode != 0 && random.nextInt(100) <= 30;
		}

		/**
		 * Types 27 and up don't spin out. The 0.95 s timer outlasts the 0.9 s spin.
		 */
		private void shuffleBoard(){
			state = -1;
			for (int i=0;i<10;i++){
				for (int j=0;j<8;j++){
					if ((jewels[i][j] != null) && (jewels[i][j].getType() < 27)){
						jewels[i][j].a(spinOutModifier.a());
					}
				}
			}
			// ShuffleCallback runs after 0.95 s, and state stays -1 until then.
			scene.a(new org.andengine.b.b.b.b(0.95f, new ShuffleCallback(this)));
		}

		/**
		 * The level ends on a counter of exactly 0 or once collectedCounter reaches
		 * starGoalCounter.
		 */
		private boolean isOutOfMoves(){
			return moveCounter.getValue() == 0 || collectedCounter.getValue() >= starGoalCounter.getValue();
		}

		/**
		 * Winning needs both the collection goal and a score of at least goalScore.
		 */
		private boolean isGoalReached(){
			return collectedCounter.getValue() >= starGoalCounter.getValue() && score >= activity.goalScore;
		}

		/**
		 * Returns the first special in row-major order: a type from 6 to 20, or 26.
		 */
		private GameScene findSpecialJewel(){
			for (int i=0;i<10;i++){
				for (int j=0;j<8;j++){
					if (jewels[i][j] != null){
						if ((jewels[i][j].getType() > 5) && (jewels[i][j].getType() < 21)){
							return jewels[i][j];
						}
						if (jewels[i][j].getType() == 26){
							return jewels[i][j];
						}
					}
				}
			}
			return null;
		}

		// moves jewels down the column into the empty cell, skipping holes
		private void dropColumnCell(int k,int t){
			int i;
			// From empty cell k of column t, swaps with the next non-hole cell above and repeats
			// from there, so the empty rises past holes to the top. It stops at a cover of level 3
			// or more or at a blocker. Column types top-down [2, -1, 4, 0] with k = 3 end as [0,
			// -1, 2, 4]. Only the grids change; settleJewels moves the sprites later.
			for (;k >= 0;k = i){
				for (i = k - 1;(i >= 0)&&(jewelTypes[i][t]==-1);i--){
				}
				if (i >=0){
					if (obstacleTypes[i][t] >= 3){
						return;
					}
					if (jewelTypes[i][t] >= 27){
						return;
					}
					GameScene temp = jewels[k][t];
					int temp2 = jewelTypes[k][t];
					jewels[k][t] = jewels[i][t];
					if (jewels[k][t]!=null){
						jewels[k][t].setCell(k, t);
					}
					jewelTypes[k][t] = jewelTypes[i][t];
					jewels[i][t] = temp;
					if (jewels[i][t]!=null){
						jewels[i][t].setCell(i, t);
					}
					jewelTypes[i][t] = temp2;
				}
			}
			
		}
		
		/**
		 * After a player-made cascade, on a 50% coin flip, turns one random non-blocker jewel next
		 * to a 29 into a new 29 in the same cell. Then each 0 cell is moved to the top of its
		 * column, and state 11 spawns new jewels.
		 */
		private void refillBoard(){
			if (moveMade){
				if (random.nextBoolean()){
					spreadCandidates.clear();
					for (int j=0;j<8;j++){
						for (int k=0;k<10;k++){
							if (isAdjacentToSpreader(k,j)){
								spreadCandidates.add(jewels[k][j]);
							}
						}
					}
					if (spreadCandidates.size() != 0){
						GameScene pick = (GameScene)spreadCandidates.get(random.nextInt(spreadCandidates.size()));
						int i = pick.getRow();
						int j = pick.getColumn();
						pick.a(new org.andengine.c.a.a(0.8f,1,0,
								new SpecialSpawnCallback(this,pick)));
						jewelTypes[i][j] = 29;
						jewels[i][j] = activity.obtainJewel(jewelTypes[i][j]);
						jewels[i][j].a_(cellPositions[i][j].x + 1, cellPositions[i][j].y + 1);
						jewels[i][j].setActive(true);
						jewels[i][j].setCell(i,j);
						scene.d(2).b(jewels[i][j]);
						jewels[i][j].e(0f);
						jewels[i][j].a(fadeModifier.a());
					}
				}
			}
			// Rows are scanned top-down, so [3, 0, 0] becomes [0, 0, 3] within one column pass.
			for (int j=0;j<8;j++){
				for (int k=0;k<10;k++){
					if (jewelTypes[k][j]==0){
						dropColumnCell(k,j);
					}
				}
			}
			state = 11;
		}
		
		/**
		 * True for a non-blocker jewel with a 29 directly above, below, left or right.
		 */
		private boolean isAdjacentToSpreader(int i,int j){
			boolean result = false;
			if ((jewels[i][j]!=null)&&(jewelTypes[i][j] < 27)){
				if ((i > 0)&&(jewelTypes[i-1][j] == 29)){
					result = true;
				} else {
					if ((i < 9)&&(jewelTypes[i+1][j] == 29)){
						result = true;
					} else {
						if ((j > 0)&&(jewelTypes[i][j-1] == 29)){
							result = true;
						} else {
							if ((j < 7)&&(jewelTypes[i][j+1] == 29)){
								result = true;
							}
						}
					}
				}
			}
			return result;
		}

		/**
		 * Gives the cell a random colour 1-5 and places it one cell above row 0 (y 12). Jewels
		 * already spawned above it in this column are restacked 58 px apart above it, so they fall
		 * in order. For row 2: the new jewel is at y 12, row 1 at -46, row 0 at -104.
		 */
		private void spawnJewel(int k,int t){
			jewelTypes[k][t] = random.nextInt(5) + 1;
			GameScene jewel = activity.obtainJewel(jewelTypes[k][t]);
			jewel.a_(cellPositions[k][t].x, cellPositions[0][t].y - 58);
			jewel.setActive(true);
			jewel.setCell(k, t);
			scene.d(2).b(jewel);
			jewels[k][t] = jewel;
			jewels[k][t].r();
			for (int j=k-1;j>=0;j--){
				if (jewels[j][t]!=null){
					jewels[j][t].a_(cellPositions[k][t].x, jewels[k][t].o() - (k-j) * 58);
				}
			}			
		}
		
		/**
		 * The middle step scales with the drop: 0.08 s per 58 px, with 5 px added. A jewel at y 12
		 * falling to row 2 (y 186) takes 0.08 * 179 / 58, about 0.25 s, plus three 0.06 s steps.
		 * instant fixes that step at 0.08 s. The ANIMATING state set here is what resolveBoard
		 * waits on.
		 */
		private void animateJewelFall(GameScene jewel,boolean instant){
			if (jewel!=null){
				int i = jewel.getRow();
				int j = jewel.getColumn();	 
				float seconds = instant ? 0.08f : 0.08f * ((cellPositions[i][j].y - jewel.o() + 5) / 58f);
				org.andengine.c.a.m moveTo = new org.andengine.c.a.m(
						new JewelFallCallback(this,jewel),
						new org.andengine.c.a.i(0.06f,jewel.n(),jewel.n(),jewel.o(),jewel.o() - 10),
						new org.andengine.c.a.i(seconds,jewel.n(),jewel.n(),jewel.o() - 10,cellPositions[i][j].y),
						new org.andengine.c.a.i(0.06f,jewel.n(),jewel.n(),cellPositions[i][j].y,cellPositions[i][j].y - 10),
						new org.andengine.c.a.i(0.06f,jewel.n(),jewel.n(),cellPositions[i][j].y - 10,cellPositions[i][j].y)
						);	
				jewel.setState(GameScene.ANIMATING);
				jewel.r();
				jewel.a(moveTo);
				moveTo.a(true);
			}
		}

		
	/**
	 * Allocates the 10 by 8 grids and cell positions, then lets resetLevel fill them from the
	 * current level.
	 */
	public void initBoard(){
		layerLevels = new int[10][8];
		crates = new BlockSprite[10][8];
		cellPositions = new Point[10][8];
		jewelTypes = new int[10][8];
		jewels = new GameScene[10][8];
		obstacles = new MarkSprite[10][8];
		for (int i=0;i < layerLevels.length;i++){
			for (int j=0;j < layerLevels[i].length;j++){
				cellPositions[i][j] = new Point();
				cellPositions[i][j].x = j * 58 + 8;
				cellPositions[i][j].y = i * 58 + 70;
			}
		}
		scene.a(new org.andengine.b.b.b.b(org.andengine.f.h.a.a(15, 25),new IntegrityCheckListener(this)));
		resetLevel();
	}
		
		/**
		 * The first call only sets state 16 and hides the loading image. Later calls do nothing
		 * while paused; otherwise each runs one state step, advances the score ticker and runs the
		 * mode 1 clock.
		 */
		public void onUpdate(float timer){
			if (!initialized){
				initialized = true;
				state = 16;
				activity.hideLoadingImage();
			} else {
				if (!paused){
					switch (state){
					case 0:
						break;
					case 1:slideBoardIn();
						break;
					case 2:resolveBoard();
						break;
					case 3:refillBoard();
						break;
					case 4:settleJewels();
						break;
					case 5:
						 break;
					case 6:animateSwapIn();
						break;
					case 7:processSwap();
						break;
					case 8:animateSwapOut();
						break;
					case 9:checkBoardState();
						break;
					case 10:shuffleBoard();
						break;
					case 11:
						fillEmptyCells();
						break;
					case 12:triggerSpecialJewel();
						break;
					case 13:updateDropTimer(timer);
						break;
					case 14:finishLevelResult();
						break;
					case 15:finishFailResult();
						break;
					case 16:showGoalPanel();
						break;
					}
					
					// The display gains 1 per frame, plus 100 more while it trails by over 100.
					// From 0 toward 500 it reads 101, 202, 303, 404, then 405 and on by ones. The
					// bar follows it and is full at maxBarScore.
					if (scoreCounter.getValue() < score){
						scoreCounter.setValue(scoreCounter.getValue() + 1);
						if (scoreCounter.getValue() + 100 < score){
							scoreCounter.setValue(scoreCounter.getValue() + 100);
							if (scoreCounter.getValue() >= maxBarScore){
								progressBar.setProgressWidth(barFullWidth);
							} else {
								progressBar.setProgressWidth(barFullWidth * ((float)scoreCounter.getValue() / (float)maxBarScore));
							}
						}
						if (scoreCounter.getValue() >= maxBarScore){
							progressBar.setProgressWidth(barFullWidth);
						} else {
							progressBar.setProgressWidth(barFullWidth * ((float)scoreCounter.getValue() / (float)maxBarScore));
						}
					}
					
						// In mode 1 the counter is a clock: one unit per second of summed frame
						// time, counted only in states 3, 4, 5, 6, 8 and 11. Resolving, swap
						// processing and end steps use no time, and the clock stops while
						// goalPanelShown is set.
						if ((mode == 1) && ! goalPanelShown){
							if ((state == 3)||(state==4)||(state==5)||(state==6)||(state==8)||(state==11)){
								modeTimer += timer;
								if (modeTimer >= 1f){
									moveCounter.setValue(moveCounter.getValue()-1);
									modeTimer = 0;
								}
							}
							// With no time left while idle, state 9 lets checkBoardState end the
							// level.
							if (state==5){
								if (moveCounter.getValue() <= 0){
									state=9;
								}
							}
						}
					}
			     }		
		}
		
		/**
		 * Every 0.5 s, takes 1 from the counter (5 in mode 1) and turns a random plain jewel into
		 * an area, row or column special of the same colour for 590 points; type 2 plus 2 * 5
		 * gives 12, a row clear. With no plain jewel left, the counter is set to 0. At exactly 0
		 * it moves to state 12 so triggerSpecialJewel fires them.
		 */
		private void updateDropTimer(float timer){
			dropTimer += timer;
			if (dropTimer >= dropInterval){
				dropTimer = 0;
				if (mode == 0){
					moveCounter.setValue(moveCounter.getValue() - 1);
				} else {
					moveCounter.setValue(moveCounter.getValue()-5);
				}
				GameScene jewel = pickRandomJewel();
				if (jewel != null){
					if (JewelQuest4Activity.soundEnabled){
						activity.jewelInSound.d();
					}
					score += 590;
					int i = jewel.getRow();
					int j = jewel.getColumn();
					jewel.a(new org.andengine.c.a.a(0.4f,1,0,
							new GameController(this,jewel)));
					jewelTypes[i][j] += (random.nextInt(3) + 1) * 5;
					jewels[i][j] = activity.obtainJewel(jewelTypes[i][j]);
					jewels[i][j].a_(cellPositions[i][j].x + 1, cellPositions[i][j].y + 1);
					jewels[i][j].setActive(true);
					jewels[i][j].setCell(i,j);
					scene.d(2).b(jewels[i][j]);
					jewels[i][j].a(sparkleModifier.a());
				} else {
					moveCounter.setValue(0);
				}
				if (moveCounter.getValue() == 0){
					state = 12;
				}
			}
		}
		
		/**
		 * Counts plain jewels, draws a 1-based index, and returns the jewel at that position in a
		 * second row-major scan, so each plain jewel is equally likely. Returns null when none is
		 * left.
		 */
		private GameScene pickRandomJewel(){
			int available = 0;
			for (int i=0;i<10;i++){
				for (int j=0;j<8;j++){
					if (jewels[i][j] != null){
						if (jewels[i][j].getType() <= 5){
							available++;
						}
					}
				}
			}
			if (available != 0){
				int pick = random.nextInt(available) + 1;
				int current = 0;
				for (int i=0;i<10;i++){
					for (int j=0;j<8;j++){
						if (jewels[i][j] != null){
							if (jewels[i][j].getType() <= 5){
								current++;
								if (current == pick){
									return jewels[i][j];
								}
							}
						}
					}
				}
			}
			return null;
		}
		
		/**
		 * xDist is the horizontal distance and yDist the vertical one. Past 10 px, the dominant
		 * axis picks the neighbour. The target needs type above 0, no obstacle and a type below
		 * 27. jewelTypes is checked before the jewels entry is used.
		 */
		public void onDrag(float xPos,float yPos){
			if (firstJewel != null){
				if (firstJewel.a(touchX,touchY)){
					int xDist = (int) Math.abs(xPos-touchX);
					int yDist = (int) Math.abs(yPos-touchY);
					// A drag of 10 px or less on both axes is ignored, so a plain tap doesn't
					// start a swap.
					if ((xDist > 10)||(yDist > 10)){
						int i = firstJewel.getRow();
						int j = firstJewel.getColumn();
						if (xDist > yDist){
							if (xPos < touchX){
								if (j > 0){
									if (jewelTypes[i][j - 1]>0){
										if (obstacleTypes[i][j - 1] == 0){
											if (jewels[i][j - 1].getType()<27){
												secondJewel = jewels[i][j - 1];
												selectionRing.b(false);
												state = 6;
											}
										}
									}
								}
							} else {
								if (j < 7){
									if (jewelTypes[i][j + 1]>0){
										if (obstacleTypes[i][j + 1] == 0){
											if (jewels[i][j + 1].getType()<27){
												secondJewel = jewels[i][j + 1];
												selectionRing.b(false);
												state = 6;
											}
										}
									}
								}						
							}					
						} else {
							if (yPos < touchY){
								if (i>0){
									if (jewelTypes[i - 1][j]>0){
										if (obstacleTypes[i - 1][j] == 0){
											if (jewels[i - 1][j].getType()<27){
												secondJewel = jewels[i - 1][j];
												selectionRing.b(false);
												state = 6;
											}
										}
									}
								}
							} else {
								if (i < 9){
									if (jewelTypes[i + 1][j]>0){
										if (obstacleTypes[i + 1][j] == 0){
											if (jewels[i + 1][j].getType()<27){
												selectionRing.b(false);
												secondJewel = jewels[i + 1][j];state = 6;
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
		
		/**
		 * While goalPanelShown is set, a touch dismisses the goal panel instead. On a second tap, a
		 * direct neighbour starts the swap. Any other jewel, including the same one, becomes the
		 * new selection.
		 */
		public void onTouchCell(int i,int j){
			if (goalPanelShown){
				hideGoalPanel();
			} else {
				// Only uncovered jewels below type 27 respond to a tap.
				if (jewels[i][j] != null){
					if (obstacleTypes[i][j] == 0){
						if (jewels[i][j].getType() < 27){
							if (firstJewel == null){
								firstJewel = jewels[i][j];
								selectionRing.b(true);
								selectionRing.d(1f);
								selectionRing.a_(firstJewel.n() + (firstJewel.c_() - selectionRing.c_()) / 2f,
										firstJewel.o() + (firstJewel.B() - selectionRing.B()) / 2f);
							} else {
							
								secondJewel = jewels[i][j];
								int k = firstJewel.getRow();
								int t = firstJewel.getColumn();
								int m = secondJewel.getRow();
								int n = secondJewel.getColumn();
								selectionRing.b(false);
								
								if ((k == m) && ((t == n+1) || (t == n-1))){
									state = 6;
								} else {
									if ((t == n) && ((k == m+1) || (k == m-1))){
										state = 6;
									} else {
										firstJewel = jewels[i][j];
										selectionRing.b(true);
										selectionRing.d(1f);
										selectionRing.a_(firstJewel.n() + (firstJewel.c_() - selectionRing.c_()) / 2f,
												firstJewel.o() + (firstJewel.B() - selectionRing.B()) / 2f);
										secondJewel = null;
									}
								}
							}
						}
					}
				}
			}
		}
		
		/**
		 * Loads the current level and rebuilds the board. Cells with a layer get a crate and a
		 * jewel, cells without one become holes (-1), and covers of levels 1 to 4 get sprites. The
		 * board layers are then shifted left by WIDTH for slideBoardIn, and the counters, flags
		 * and star markers are reset.
		 */
		public void resetLevel(){
			System.gc();
			activity.loadLevel(activity.currentLevel);
			layerLevels = activity.getBoardTiles(activity.currentLevel);
			obstacleTypes = activity.getBoardFlags(activity.currentLevel);
			obstacleTypes = activity.getBoardFlags(activity.currentLevel);
			mode = activity.levelMode;
			for (int i=0;i<10;i++){
				for (int j=0;j<8;j++){
					if (layerLevels[i][j] != 0){
						crates[i][j] = activity.obtainBlock(layerLevels[i][j]-1);
						crates[i][j].setActive(true);
						crates[i][j].a_(cellPositions[i][j].x, cellPositions[i][j].y);
						scene.d(1).b(crates[i][j]);
						// obstacle codes from 5 up are fixed jewels of type code + 22
						if (obstacleTypes[i][j] >= 5){
							// So codes 5, 6 and 7 become 27, 28 and 29, and the cell keeps no
							// cover.
							jewelTypes[i][j] = obstacleTypes[i][j] + 22;
							obstacleTypes[i][j] = 0;
						} else {
							jewelTypes[i][j] = random.nextInt(5) + 1;
						}
						jewels[i][j] = activity.obtainJewel(jewelTypes[i][j]);
						jewels[i][j].a_(cellPositions[i][j].x + 1, cellPositions[i][j].y + 1);
						jewels[i][j].setActive(true);
						jewels[i][j].setCell(i,j);
						scene.d(2).b(jewels[i][j]);
					} else {
						jewelTypes[i][j] = -1;
						crates[i][j] = null;
					}
					if (obstacleTypes[i][j] != 0){
						if (obstacleTypes[i][j] <= 4){
							obstacles[i][j] = activity.obtainMark();
							obstacles[i][j].setActive(true);
							obstacles[i][j].setLevel(obstacleTypes[i][j]);
							obstacles[i][j].a_(cellPositions[i][j].x, cellPositions[i][j].y);
							scene.d(3).b(obstacles[i][j]);
						}
					} else {
						obstacles[i][j] = null;
					}
				}
			}
			// slideBoardIn later moves each layer from here back to x 0.
			tileLayer.a_(tileLayer.n()-JewelQuest4Activity.WIDTH,tileLayer.o());
			jewelLayer.a_(jewelLayer.n()-JewelQuest4Activity.WIDTH,jewelLayer.o());
			obstacleLayer.a_(obstacleLayer.n()-JewelQuest4Activity.WIDTH,obstacleLayer.o());

			levelCounter.setValue(activity.currentLevel);
			// A mode other than 0 or 1 leaves moveCounter and modeIcon unchanged.
			if (mode==0){
				modeIcon.e(0);
				moveCounter.setValue(activity.goalMoves);
			} else {
				if (mode==1){
					modeIcon.e(1);
					moveCounter.setValue(activity.goalTime);
				}
			}
			starGoalCounter.setValue(activity.goalBlocks);
			collectedCounter.setValue(0);
			score = 0;
			scoreCounter.setValue(score);
			finalTryBanner.b(false);
			bonusBanner.b(false);
			paused = false;
			moveMade = false;
			selectionRing.b(false);
			pendingState = -1;
			starCount = 0;
			modeTimer = 0;
			goalPanelShown = false;
			levelTarget = activity.goalScore;
			// With goalScore 3000: maxBarScore 6000+1000 = 7000, two stars at 4500, three at 6000.
			// The markers sit at about 43%, 64% and 86% of the bar width. The divisions are
			// integer, so 1000/3 gives 333.
			maxBarScore = levelTarget * 2 + levelTarget / 3;
			twoStarScore = levelTarget + levelTarget / 2;
			threeStarScore = levelTarget * 2;
			starMarkerA.a_(progressBar.n() + barFullWidth * ((float)levelTarget / (float)maxBarScore),starMarkerA.o());
			starMarkerB.a_(progressBar.n() + barFullWidth * ((float)twoStarScore / (float)maxBarScore),starMarkerB.o());
			starMarkerC.a_(progressBar.n() + barFullWidth * ((float)threeStarScore / (float)maxBarScore),starMarkerC.o());		
			scoreLabelA.a_(starMarkerA.n() - scoreLabelA.c_() / 2f,scoreLabelA.o());
			scoreLabelB.a_(starMarkerB.n() - scoreLabelB.c_() / 2f,scoreLabelB.o());
			scoreLabelC.a_(starMarkerC.n() - scoreLabelC.c_() / 2f,scoreLabelC.o());
			progressBar.setProgressWidth(0f); 
			activity.sendLoadAdMessage();
		}

		/**
		 * Clearing paused lets onUpdate run again. Music restarts only when enabled and loaded.
		 */
		public void resumeGame(){
			scene.d();
			if (MainActivity.musicEnabled && MainActivity.backgroundMusic != null){
				MainActivity.backgroundMusic.d();
			}
			paused = false;
			activity.sendLoadAdMessage();
		}

		/**
		 * Freezes the machine, releases each crate, jewel and cover sprite and nulls its slot, and
		 * clears the selection. It then rebuilds through resetLevel and returns to the goal panel
		 * through state 16.
		 */
		public void restartLevel(){
			state=-1;
			scene.d();
			for (int i=0;i<10;i++){
				for (int j=0;j<8;j++){
					if (crates[i][j] != null){
						crates[i][j].q();
						crates[i][j].setActive(false);
						crates[i][j] = null;
					}
					if (jewels[i][j] != null){
						jewels[i][j].q();
						jewels[i][j].setActive(false);
						jewels[i][j] = null;
					}
					if (obstacles[i][j] != null){
						obstacles[i][j].q();
						obstacles[i][j].setActive(false);
						obstacles[i][j] = null;
					}
				}
			}
			firstJewel = null;
			resetLevel();
			state = 16;
		}		
}
