/*
 * Handles messages for JewelQuest4Activity by their what code, acting on the activity's
 * interstitialAd field on whichever thread owns this Handler's looper.
 */
package com.melravan.jewelquest4;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
    final JewelQuest4Activity activity;

    ActivityMessageHandler(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // What 0 calls b() only when a() returns true; any other code, such as 1 or -1, calls
        // a(adRequest).
        if (msg.what == 0) {
            if (activity.interstitialAd.a()) {
                activity.interstitialAd.b();
            }
        } else {
            activity.interstitialAd.a(activity.adRequest);
        }
    }
}
