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
		// Changes a view, so Android requires this to run on the UI thread. Call run() there
		// rather than start().
		final ImageView mImageView=(ImageView)activity.findViewById(R.id.loadingImage);
		mImageView.setVisibility(View.GONE);
	}
	
	};
