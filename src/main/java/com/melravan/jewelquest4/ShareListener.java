/*
 * Callback passed by ShareButton. Its one-argument a builds a plain-text ACTION_SEND intent
 * inviting others to the game and opens it through a chooser; the other three callbacks are empty.
 */
package com.melravan.jewelquest4;

import android.content.Intent;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b;

class ShareListener implements b {
    final ShareButton button;

    ShareListener(final ShareButton button) {
        this.button = button;
    }

    @Override
    public void a(final a_2 pSprite) {
        String shareMessage = "I find a great awesome game:Jewel Quest4.Come play with me.\n";
        // Appends the store details link for this app's package, so the text is the invitation
        // line followed by the link on a new line.
        shareMessage += "https://play.google.com/store/apps/details?id="
                + "com.melravan.jewelquest4";
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TITLE, "Share Via");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Play With Me");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // createChooser shows a picker titled with the activity's title. The title, subject and
        // text extras stay on the inner send intent, which the picked app receives.
        button.activity.startActivity(Intent.createChooser(sendIntent,
                button.activity.getTitle()));
    }

    @Override
    public void a(final a_2 pSprite, final int pTrackIndex) {
    }

    @Override
    public void a(final a_2 pSprite, final int pWaveCount, final int pLoopCount) {
    }

    @Override
    public void b(final a_2 pSprite, final int pTrackIndex, final int pWaveIndex) {
    }
}
