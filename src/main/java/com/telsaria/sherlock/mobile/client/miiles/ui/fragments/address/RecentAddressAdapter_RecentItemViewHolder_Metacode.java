/*
 * Binds the recent-address row holder's favourite check box and note text view by their view ids.
 * The Activity overload passes the window's decor view to the View overload. findViewById returns
 * null for an id missing from the source, so the matching field stays null. Only these two fields
 * are bound here.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CircleCheckBox;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class RecentAddressAdapter_RecentItemViewHolder_Metacode
        implements
        Metacode<RecentAddressAdapter.RecentItemViewHolder>,
        FindViewMetacode<RecentAddressAdapter.RecentItemViewHolder> {

    public Class<RecentAddressAdapter.RecentItemViewHolder> getMasterClass() {
        return RecentAddressAdapter.RecentItemViewHolder.class;
    }

    public void applyFindViews(RecentAddressAdapter.RecentItemViewHolder target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    public void applyFindViews(RecentAddressAdapter.RecentItemViewHolder target, View source) {
        target.favouriteCheckBox = (CircleCheckBox) source.findViewById(R.id.addressItem_favouriteCheckBox);
        target.noteTextView = (CustomFontTextView) source.findViewById(R.id.addressItem_noteTextView);
    }

}
