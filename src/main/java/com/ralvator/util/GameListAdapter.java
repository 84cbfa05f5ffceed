/*
 * Adapter over three parallel arrays on the activity, read at the same position: titles sets the
 * count and the item, while iconIds and categories fill the rest of the row. iconIds and
 * categories must be at least as long as titles, or getView throws for the later rows.
 */
package com.ralvator.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravan.jewelquest4.R;

// Row p of the "More Game" list: icon, title and category of game p.
class GameListAdapter extends BaseAdapter {
	final MyGameActivity activity;

	private final Context context;
	private final int resource;

	GameListAdapter(MyGameActivity activity, Context context, int resource) {
		this.activity = activity;
		this.context = context;
		this.resource = resource;
	}

	@Override
	public int getCount() {
		return activity.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused row skips inflation; every field is set again below, so nothing from its
			// last position survives.
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.game_icon)).setImageResource(activity.iconIds[position]);
		((TextView) convertView.findViewById(R.id.game_title)).setText(activity.titles[position]);
		((TextView) convertView.findViewById(R.id.game_category)).setText(activity.categories[position]);
		return convertView;
	}
}
