/*
 * Runnable that, on each run, builds a new OfferDialog with the customdialog style for the
 * MainActivity and shows it.
 */
package com.melravan.jewelquest4;

class HelpDialogOpener implements Runnable {
    final MainActivity activity;

    HelpDialogOpener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final OfferDialog dialog = new OfferDialog(activity,
                R.style.customdialog);
        dialog.show();
    }
}
