/*
 * Each run builds a new HelpDialog with the customdialog style and shows it; nothing is created at
 * construction.
 */
package com.melravan.jewelquest4;

class ShowHelpRunnable implements Runnable {
    final MainActivity activity;

    ShowHelpRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final HelpDialog dialog = new HelpDialog(activity,
                R.style.customdialog);
        dialog.show();
    }
}
