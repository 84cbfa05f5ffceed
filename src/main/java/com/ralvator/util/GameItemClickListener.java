/*
 * Position indexes activity.packageNames in the same order GameListAdapter uses for titles, so row
 * p opens an ACTION_VIEW intent for package p, with no lookup through the adapter.
 */
package com.ralvator.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

// Opens the store page of the tapped game.
class GameItemClickListener implements AdapterView.OnItemClickListener {
	final MyGameActivity activity;

	GameItemClickListener(MyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.packageNames[position])));
	}
}
