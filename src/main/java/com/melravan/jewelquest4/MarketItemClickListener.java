/*
 * Turns a tap in the offer dialog's list into a market view intent for the chosen package, then
 * dismisses the dialog.
 */
package com.melravan.jewelquest4;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.common.ui.GameInfo;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final OfferDialog dialog;

    MarketItemClickListener(final OfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View v,
                            final int position, final long id) {
        // The position maps through offerIndices to a package name. Position 2 with
        // offerIndices[2] = 7 opens packageNames[7]; an index outside either array throws.
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id="
                        + GameInfo.packageNames[dialog.offerIndices[position]]));
        dialog.activity.startActivity(i);
        dialog.dismiss();
    }
}
