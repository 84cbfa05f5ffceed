/*
 * Builds a plain-text share message from the shown result score and the current level. It then
 * opens the system chooser for an ACTION_SEND intent, using the activity title as the chooser
 * heading.
 */
package com.melravan.classic;

import android.content.Intent;

class ShareTask implements Runnable {
	final ShareListener parent;
	ShareTask(final ShareListener parent) {
		this.parent=parent;
	}
	@Override
	public void run()
	{
		// The score comes from resultScoreText and the level from activity.level. The rest of the
		// text is fixed.
		final  String shareBody="I get a very high score with "+parent.parent.activity.resultScoreText.getValue()+
				" ponits in level "+parent.parent.activity.level+".Try to beat me! \n"+
				"https://play.google.com/store/apps/details?id=com.melravan.jewelquest4";
		 final Intent sharingIntent = new Intent(
				 android.content.Intent.ACTION_SEND);
		 sharingIntent.setType("text/plain");
	     sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Share Via");
	     sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Try to beat me");
	     sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	     // createChooser makes the user pick a target app each time instead of going to a default
	     // handler.
	     parent.parent.activity.startActivity(Intent.createChooser(sharingIntent, parent.parent.activity.getTitle()));
		}
	}
