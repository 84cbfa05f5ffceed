/*
 * Runnable that builds a plain-text share message from the game activity's current score and level
 * and opens it through a chooser.
 */
package com.melravan.jewelquest4;

import android.content.Intent;

class ShareScoreRunnable implements Runnable {
    final HowToPlayListener listener;

    ShareScoreRunnable(final HowToPlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Score and level are read when run, not when the runnable is built. For example, winScore
        // 1200 at level 5 puts 1200 and 5 into the sentence.
        String shareMessage = "I get a very high score with "
                + listener.sprite.activity.winScore.getValue() + " ponits in level "
                + listener.sprite.activity.currentLevel + ".";
        // The challenge line and store link follow directly after the closing period, with no
        // space between.
        shareMessage = shareMessage + "Try to beat me! \n"
                + "https://play.google.com/store/apps/details?id="
                + "com.melravan.jewelquest4";
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Share Via");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try to beat me");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // The chooser is titled with the activity's title, while the subject and text travel on
        // the inner send intent.
        listener.sprite.activity.startActivity(Intent.createChooser(sendIntent,
                listener.sprite.activity.getTitle()));
    }
}
