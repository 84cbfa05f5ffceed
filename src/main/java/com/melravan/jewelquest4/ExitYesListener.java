/*
 * Confirm handler: the dialog is dismissed first, then the activity that owns it is finished.
 */
package com.melravan.jewelquest4;

import android.view.View;

class ExitYesListener implements View.OnClickListener {
    final OfferDialog dialog;

    ExitYesListener(final OfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        dialog.activity.finish();
    }
}
