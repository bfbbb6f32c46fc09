/*
 * Binds the header view holder's title text view to the view with the header id, so the holder
 * needs no manual lookup. The Activity overload searches the window's decor view, and the View
 * overload searches only inside the given view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteBookingsListAdapter_HeaderViewHolder_Metacode implements Metacode<FavoriteBookingsListAdapter.HeaderViewHolder>, FindViewMetacode<FavoriteBookingsListAdapter.HeaderViewHolder> {
    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.HeaderViewHolder target, Activity activity) {
        // Delegates to the View overload, so both entry points share one set of lookups.
        applyFindViews(target, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.HeaderViewHolder target, View view) {
        // If the id is absent under the given view, findViewById returns null and the field is
        // left null.
        target.headerTextView = (TextView)view.findViewById(R.id.headerViewHolder_headerTextView);
    }

    public Class<FavoriteBookingsListAdapter.HeaderViewHolder> getMasterClass() {
        return FavoriteBookingsListAdapter.HeaderViewHolder.class;
    }

}
