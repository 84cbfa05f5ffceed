/*
 * Starts the more-games activity through Robolectric and checks the title and the row count. It
 * then renders row 15 into a throwaway parent and reads its title, category and icon resource.
 * Last, it clicks that row and checks the intent it starts.
 */
package com.ralvator.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravan.jewelquest4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	// The more-games screen, started directly by intent: 22 rows with icon, title and category;
	// a row opens its store page.
	@Test
	public void listsTheGamesAndOpensAStorePage() {
		ActivityController<MyGameActivity> c = Robolectric.buildActivity(MyGameActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup();
		MyGameActivity activity = c.get();
		assertEquals("More Game", activity.getTitle());
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(22, list.getAdapter().getCount());

		// A null convertView makes the adapter build a fresh row. The FrameLayout only serves as
		// the parent for its layout.
		View row = list.getAdapter().getView(15, null, new FrameLayout(activity));
		assertEquals("Frozen Bubble2", ((TextView) row.findViewById(R.id.game_title)).getText().toString());
		assertEquals("Arcade & Action", ((TextView) row.findViewById(R.id.game_category)).getText().toString());
		assertEquals(R.drawable.bubble2,
				shadowOf(((android.widget.ImageView) row.findViewById(R.id.game_icon)).getDrawable()).getCreatedFromResId());

		list.performItemClick(row, 15, 15);
		// Robolectric records started activities instead of launching them, so the click's intent
		// is read back here.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ralvator.bubble2", market.getDataString());
	}
}
