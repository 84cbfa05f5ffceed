/*
 * Runnable that moves the activity to the next level and calls gameController.restart(), reaching
 * the activity through owner.owner, the listener's button.
 */
package com.melravan.classic;

class NextLevelTask implements Runnable {
	NextLevelTask(NextButtonAnimationListener owner) {
		this.owner = owner;
	}

	final NextButtonAnimationListener owner;

	@Override
	public void run() {
		// Wraps after 999: 999 becomes 1000, then 1, before gameController.restart() runs.
		owner.owner.activity.level += 1;

		// Cycle through.
		if (owner.owner.activity.level > 999) {
			owner.owner.activity.level = 1;
		}

		owner.owner.activity.gameController.restart();
	}
}
