/*
 * Dialog built with a theme chosen by the caller. It keeps a public reference to the MainActivity
 * it was created for.
 */
package com.melravan.jewelquest4;

import android.app.Dialog;
import android.os.Bundle;

// Dialog that shows the help layout.
public class HelpDialog extends Dialog {
    public MainActivity activity;

    public HelpDialog(MainActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so it is inflated the first time the dialog is created,
        // not in the constructor.
        setContentView(R.layout.helpdialog);
    }
}
