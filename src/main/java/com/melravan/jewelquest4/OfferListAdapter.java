/*
 * Adapter whose rows come from the dialog's offerIndices: count, item and view read that array at
 * call time, so a new array shows on the next refresh. Each entry indexes GameInfo's parallel
 * titles, iconIds and descriptions arrays at the same slot.
 */
package com.melravan.jewelquest4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.GameInfo;

// The exit dialog's offers: row p shows the game offerIndices[p] of GameInfo.
class OfferListAdapter extends BaseAdapter {
    final OfferDialog dialog;

    private final Context context;
    private final int resource;

    OfferListAdapter(final OfferDialog dialog, final Context context, final int resource) {
        this.dialog = dialog;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return dialog.offerIndices.length;
    }

    @Override
    public Object getItem(final int position) {
        // The item is the title string, not the index.
        return GameInfo.titles[dialog.offerIndices[position]];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        // With offerIndices {2, 0}, row 0 shows game 2 and row 1 game 0; an entry past the end of
        // GameInfo's arrays throws here.
        final int game = dialog.offerIndices[position];
        ((ImageView) convertView.findViewById(R.id.offer_icon)).setImageResource(GameInfo.iconIds[game]);
        ((TextView) convertView.findViewById(R.id.offer_title)).setText(GameInfo.titles[game]);
        ((TextView) convertView.findViewById(R.id.offer_desc)).setText(GameInfo.descriptions[game]);
        return convertView;
    }
}
