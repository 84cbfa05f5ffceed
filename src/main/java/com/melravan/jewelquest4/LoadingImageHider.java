/*
 * Hides the activity's loadingImage view by setting it GONE, so it stops drawing and gives up its
 * layout space.
 */
package com.melravan.jewelquest4;

import android.view.View;
import android.widget.ImageView;

class LoadingImageHider extends Thread {
    final JewelQuest4Activity activity;

    LoadingImageHider(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // findViewById returns null if the current layout has no loadingImage, and the next line
        // would then throw.
        final ImageView imageView = (ImageView) (activity.findViewById(R.id.loadingImage));
        imageView.setVisibility(View.GONE);
    }
}
