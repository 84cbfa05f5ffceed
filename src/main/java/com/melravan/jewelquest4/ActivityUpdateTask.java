package com.melravan.jewelquest4;

class ActivityUpdateTask implements Runnable {
    final JewelQuest4Activity activity;

    ActivityUpdateTask(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    /**
     * Each run only forwards to gameController.resumeGame. The task keeps no state.
     */
    @Override
    public void run() {
        activity.gameController.resumeGame();
    }
}
