/*
 * Thread subclass whose run looks up the loadingImage view in the activity and sets it to GONE,
 * which also removes it from layout.
 */
package com.melravan.classic;

import android.view.View;
import android.widget.ImageView;

import com.melravan.jewelquest4.R;

class LoadingHider extends Thread {
	final ClassicActivity activity;
	LoadingHider(final ClassicActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void run() {
		final ImageView loadingImage=(ImageView)activity.findViewById(R.id.loadingImage);
		loadingImage.setVisibility(View.GONE);
	}
	
	};
