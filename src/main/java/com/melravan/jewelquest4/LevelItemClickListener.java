/*
 * Handles taps on the level grid. A tapped position opens a level only if it is below the unlocked
 * count for the current mode: puzzleTopLevel or classicTopLevel. The level sent in the intent is
 * one-based, and puzzleMode also picks the target activity: JewelQuest4Activity for puzzle,
 * ClassicActivity otherwise.
 */
package com.melravan.jewelquest4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melravan.classic.ClassicActivity;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    LevelItemClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View v,
                            final int position, final long id) {
        if (activity.puzzleMode) {
            // Positions are zero-based. With puzzleTopLevel 5, positions 0 to 4 open levels 1 to
            // 5, and position 5 or higher does nothing, not even the sound.
            if (position < activity.puzzleTopLevel) {
                if (MainActivity.effectEnabled) {
                    MainActivity.buttonSound.d();
                }
                final Intent gameIntent = new Intent();
                // The "level" extra holds position + 1, so tapping the first cell sends level 1.
                gameIntent.putExtra("level", position + 1);
                if (activity.puzzleMode) {
                    gameIntent.setClass(activity.getApplicationContext(),
                            JewelQuest4Activity.class);
                } else {
                    gameIntent.setClass(activity.getApplicationContext(),
                            ClassicActivity.class);
                }
                activity.startActivity(gameIntent);
            }
        } else {
            // Same gate for classic mode against classicTopLevel. For example, classicTopLevel 1
            // lets only the first cell, level 1, open.
            if (position < activity.classicTopLevel) {
                if (MainActivity.effectEnabled) {
                    MainActivity.buttonSound.d();
                }
                final Intent gameIntent = new Intent();
                // As in the puzzle branch, the extra is one-based: position 3 sends level 4.
                gameIntent.putExtra("level", position + 1);
                if (activity.puzzleMode) {
                    gameIntent.setClass(activity.getApplicationContext(),
                            JewelQuest4Activity.class);
                } else {
                    gameIntent.setClass(activity.getApplicationContext(),
                            ClassicActivity.class);
                }
                activity.startActivity(gameIntent);
            }
        }
    }
}
