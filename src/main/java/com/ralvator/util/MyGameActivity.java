/*
 * Shows a list of games, each described by an icon, title, category and package name held in four
 * parallel arrays. onCreate loads the mygame layout, finds its list view, and attaches a
 * GameListAdapter built with this activity and the mygameitem row layout. It also attaches a
 * GameItemClickListener that receives this activity. The arrays are package-private, so other
 * classes in this package can read them.
 */
package com.ralvator.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.melravan.jewelquest4.R;

public class MyGameActivity extends Activity {
	/**
	 * Index i in iconIds, titles, categories and packageNames describes the same game. All four
	 * arrays hold 22 entries, so adding, removing or reordering a game must change every array at
	 * the same position.
	 */
	int[] iconIds = { R.drawable.jewelquest4, R.drawable.candyflow,
			R.drawable.candyquest, R.drawable.jewelquest3,
			R.drawable.jewelmatch2, R.drawable.jewelquest2,
			R.drawable.gemsmission, R.drawable.ballpuzzle,
			R.drawable.bubbleattack, R.drawable.jewelcareer,
			R.drawable.traffic, R.drawable.unblock, R.drawable.fruitswipe,
			R.drawable.jewelmyth, R.drawable.jewelquest, R.drawable.bubble2,
			R.drawable.superstacker, R.drawable.egyptjewel,
			R.drawable.jewelmaze, R.drawable.angkorquest,
			R.drawable.mushroom, R.drawable.jewelmatch,
	};

	String[] titles = { "Jewel Quest4", "Candy Flow", "Candy Quest",
			"Jewel Quest3", "Jewel Match2", "Jewel Quest2", "Gems Mission",
			"Ball's Puzzle", "Bubble Attack", "Jewels Career",
			"Traffic Unblock", "Unblock Pro", "Fruit Swipe", "Jewel Myth",
			"Jewel Quest", "Frozen Bubble2", "Super Stacker",
			"Egypt Jewels", "Jewel Maze", "Angkor Quest",
			"Mushroom Garden", "Jewel Match"
	};

	/**
	 * Only index 15 ("Frozen Bubble2") differs, as "Arcade & Action"; every other entry is "Brain
	 * & Puzzle".
	 */
	String[] categories = { "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Arcade & Action", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle", "Brain & Puzzle",
			"Brain & Puzzle", "Brain & Puzzle" 
	};

	/**
	 * Each entry pairs by index with the title above it, for example index 0 with "Jewel Quest4".
	 */
	String[] packageNames = { "com.melravan.jewelquest4",
			"com.melravan.candyflow", "com.melravan.candyquest",
			"com.melravan.jewelquest3", "com.melravan.jewelmatch2",
			"com.melravan.jewelquest2", "com.melravan.gemsmission",
			"com.melravan.ballpuzzle", "com.melravan.bubbleattack",
			"com.melravan.jewelscareer", "com.melravan.trafficunblock",
			"com.melravan.unblock", "com.melravan.fruitswipe",
			"com.ralvator.jewelmyth", "com.ralvator.jewelquest",
			"com.ralvator.bubble2", "com.ralvator.buildblock",
			"com.ralvator.egyptjewels", "com.ralvator.jewelmaze",
			"com.ralvator.angkorquest",  "com.ralvator.mushroomparden",
			"com.ralvator.jewelmatch"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookup for R.id.list finds no view.
		setContentView(R.layout.mygame);

		setTitle("More Game");

		ListView listView = (ListView) findViewById(R.id.list);
		// The adapter receives this activity twice, together with the row layout used for each
		// list item.
		GameListAdapter adapter = new GameListAdapter(this, this,
				R.layout.mygameitem);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}
}
