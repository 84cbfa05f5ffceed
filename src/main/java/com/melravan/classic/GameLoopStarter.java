package com.melravan.classic;

/**
 * Runnable that calls resume() on the activity's gameController when it runs.
 */
class GameLoopStarter implements Runnable {
	final ClassicActivity activity;
		GameLoopStarter(final ClassicActivity activity) {
			this.activity=activity;
		}
		
		@Override
		public void run() {
			activity.gameController.resume();
		}
	}
