package com.melravan.jewelquest4;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The sound plays before switchScreen, and only when effects are enabled.
        if (MainActivity.effectEnabled) {
            MainActivity.buttonSound.d();
        }
        activity.switchScreen();
    }
}
