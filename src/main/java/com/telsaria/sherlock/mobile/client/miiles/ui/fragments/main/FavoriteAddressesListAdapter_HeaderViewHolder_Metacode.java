/*
 * Binds FavoriteAddressesListAdapter.HeaderViewHolder's single @FindView field, headerTextView, by
 * looking up its id in a given view. The Activity overload delegates with the window's decor view.
 * Because the footer reuses this holder and layout, the same binding also serves the footer row.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteAddressesListAdapter_HeaderViewHolder_Metacode
        implements Metacode<FavoriteAddressesListAdapter.HeaderViewHolder>,
                   FindViewMetacode<FavoriteAddressesListAdapter.HeaderViewHolder> {

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.HeaderViewHolder object, Activity activity) {
        applyFindViews(object, activity.getWindow().getDecorView());
    }
    
    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.HeaderViewHolder object, View view) {
        // If the inflated layout lacks this id, findViewById returns null and the header update
        // fails when it sets text.
        object.headerTextView = (TextView) view.findViewById(R.id.headerViewHolder_headerTextView);
    }
    
    
    public Class<FavoriteAddressesListAdapter.HeaderViewHolder> getMasterClass() {
        return FavoriteAddressesListAdapter.HeaderViewHolder.class;
    }
}
