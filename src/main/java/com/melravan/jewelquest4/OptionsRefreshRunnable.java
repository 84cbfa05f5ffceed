/*
 * Runnable queued by OptionsButtonListener. When run, it calls restartLevel on the game activity's
 * gameController and leaves currentLevel unchanged.
 */
package com.melravan.jewelquest4;

class OptionsRefreshRunnable implements Runnable {
    final OptionsButtonListener listener;

    OptionsRefreshRunnable(final OptionsButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.sprite.activity.gameController.restartLevel();
    }
}
