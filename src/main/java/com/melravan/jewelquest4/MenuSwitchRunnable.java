/*
 * Switches MainActivity between its two views, based on the state captured when the runnable was
 * built.
 */
package com.melravan.jewelquest4;

import android.view.View;

class MenuSwitchRunnable implements Runnable {
    final MainActivity activity;

    /**
     * Captured at construction. If activity.state changes before run, this older value still
     * decides the branch.
     */
    private final int oldState;

    MenuSwitchRunnable(final MainActivity activity, final int oldState) {
        this.activity = activity;
        this.oldState = oldState;
    }

    @Override
    public void run() {
        // oldState 1 shows optionView and sets state 2. Any other value shows rsv and sets
        // state 1.
        if (oldState == 1) {
            // Runs before notifyDataSetChanged, so anything it loads is in place when the grid
            // redraws.
            activity.loadLevelStars();
            activity.gridAdapter.notifyDataSetChanged();
            activity.rsv.setVisibility(View.GONE);
            activity.optionView.setVisibility(View.VISIBLE);
            // State is written last, after both visibilities have changed.
            activity.state = 2;
        } else {
            activity.rsv.setVisibility(View.VISIBLE);
            activity.optionView.setVisibility(View.GONE);
            activity.state = 1;
        }
    }
}
