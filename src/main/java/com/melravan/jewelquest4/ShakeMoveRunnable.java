/*
 * Advances the game activity to the next level, wrapping after 100, then restarts play on it.
 */
package com.melravan.jewelquest4;

class ShakeMoveRunnable implements Runnable {
    final PlayButtonListener listener;

    ShakeMoveRunnable(final PlayButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.playButton.activity.currentLevel++;
        // Level 100 becomes 101 and wraps to 1; level 7 simply becomes 8.
        if (listener.playButton.activity.currentLevel > 100) {
            listener.playButton.activity.currentLevel = 1;
        }
        // restartLevel runs after the wrap, so it never sees 101.
        listener.playButton.activity.gameController.restartLevel();
    }
}
