/*
 * Binds FavoriteAddressesListAdapter.ItemViewHolder's three @FindView text fields: the favourite
 * name, the address and the note. Each is looked up by id in the row's view. The Activity overload
 * searches the window's decor view instead. The adapter's item bind writes to all three fields, so
 * every id must exist in the item layout.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteAddressesListAdapter_ItemViewHolder_Metacode
        implements Metacode<FavoriteAddressesListAdapter.ItemViewHolder>,
                   FindViewMetacode<FavoriteAddressesListAdapter.ItemViewHolder> {

    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.ItemViewHolder object, Activity activity) {
        applyFindViews(object, activity.getWindow().getDecorView());
    }
    
    @Override
    public void applyFindViews(FavoriteAddressesListAdapter.ItemViewHolder object, View view) {
        // Each lookup is independent; a missing id leaves only that field null, and the failure
        // shows later when the item is bound.
        object.favoriteName = (TextView) view.findViewById(R.id.itemViewHolder_favoriteName);
        object.favoriteAddress = (TextView) view.findViewById(R.id.itemViewHolder_favoriteAddress);
        object.noteTextView = (TextView) view.findViewById(R.id.itemViewHolder_noteTextView);
    }
    
    
    public Class<FavoriteAddressesListAdapter.ItemViewHolder> getMasterClass() {
        return FavoriteAddressesListAdapter.ItemViewHolder.class;
    }
}
