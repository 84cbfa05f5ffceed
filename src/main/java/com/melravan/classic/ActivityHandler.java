/*
 * Handler that does interstitial ad work for the activity. Message what 0 calls b() on
 * interstitialAd when its a() returns true, and any other value calls a(adRequest).
 */
package com.melravan.classic;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final ClassicActivity activity;
	ActivityHandler(final ClassicActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	
    	if(msg.what==0){
	        if (activity.interstitialAd.a()) {
	            activity. interstitialAd.b();
	    	}
    	}
    	else{
    		activity.interstitialAd.a(activity.adRequest);
    	}
    }
}
