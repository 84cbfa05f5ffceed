/*
 * Dismiss-only handler: the dialog closes and its activity keeps running.
 */
package com.melravan.jewelquest4;

import android.view.View;

class ExitNoListener implements View.OnClickListener {
    final OfferDialog dialog;

    ExitNoListener(final OfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
