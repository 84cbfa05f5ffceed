/*
 * More-games handler: the dialog is dismissed first, then MyGameActivity is started from the
 * dialog's activity, which is not finished and stays beneath the new screen.
 */
package com.melravan.jewelquest4;

import android.content.Intent;
import android.view.View;

import com.ralvator.util.MyGameActivity;

class ExitMoreListener implements View.OnClickListener {
    final OfferDialog dialog;

    ExitMoreListener(final OfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Opens the "More Game" list of this publisher's games.
        dialog.dismiss();
        dialog.activity.startActivity(new Intent(dialog.activity, MyGameActivity.class));
    }
}
