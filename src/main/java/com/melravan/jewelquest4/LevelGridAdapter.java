/*
 * Adapter over one of the activity's two level lists; levels() picks the list on each call, and
 * getView fills a level_item row with the record's number, a stars image and the lock overlay.
 */
package com.melravan.jewelquest4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The level grid of the current mode (puzzleMode is read on every call, so one adapter serves
 * both). A cell at or past the mode's top level is locked, the rule LevelItemClickListener uses.
 */
class LevelGridAdapter extends BaseAdapter {
    /**
     * Indexed by the record's star count, so a count outside 0 to 3 makes getView throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STARS = {R.drawable.star0, R.drawable.star1, R.drawable.star2,
            R.drawable.star3};

    final MainActivity activity;

    LevelGridAdapter(final MainActivity activity) {
        this.activity = activity;
    }

    private ArrayList levels() {
        return activity.puzzleMode ? activity.puzzleLevels : activity.classicLevels;
    }

    @Override
    public int getCount() {
        return levels().size();
    }

    @Override
    public Object getItem(final int position) {
        return levels().get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // With attachToRoot false the row takes the parent's layout params, and the list view,
            // not the inflater, adds it to parent.
            convertView = LayoutInflater.from(activity).inflate(R.layout.level_item, parent, false);
        }
        final LevelRecord r = (LevelRecord) getItem(position);
        // Positions are 0-based: with a top level of 3, cells 0 to 2 are open and 3 onward locked.
        // All three visibilities are set every time, so a recycled row never keeps the last cell's
        // lock.
        final boolean locked = position >= (activity.puzzleMode ? activity.puzzleTopLevel
                : activity.classicTopLevel);
        final TextView number = (TextView) convertView.findViewById(R.id.level_number);
        final ImageView stars = (ImageView) convertView.findViewById(R.id.level_stars);
        number.setText(String.valueOf(r.level));
        stars.setImageResource(STARS[r.stars]);
        number.setVisibility(locked ? View.GONE : View.VISIBLE);
        stars.setVisibility(locked ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.level_lock).setVisibility(locked ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
