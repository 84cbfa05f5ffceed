package com.melravan.jewelquest4;

import org.andengine.b.b.c;

class EngineUpdateHandler implements c {
    final JewelQuest4Activity activity;

    EngineUpdateHandler(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    /**
     * Passes pSecondsElapsed unchanged to gameController.onUpdate. The no-argument a() does nothing.
     */
    @Override
    public void a(final float pSecondsElapsed) {
        activity.gameController.onUpdate(pSecondsElapsed);
    }
}
