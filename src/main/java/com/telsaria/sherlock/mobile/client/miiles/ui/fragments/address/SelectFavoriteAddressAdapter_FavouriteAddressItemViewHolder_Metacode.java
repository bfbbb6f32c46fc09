/*
 * Binds the four @FindView fields of FavouriteAddressItemViewHolder by looking up their ids under
 * the row's root view and assigning them directly. noteTextView has package access, so this binder
 * has to sit in the same package as the adapter. The Activity overload searches from the window's
 * decor view instead of a row. An id missing from the inflated row layout leaves its field null
 * for onBindItemViewHolder.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectFavoriteAddressAdapter_FavouriteAddressItemViewHolder_Metacode implements Metacode<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder>,
        FindViewMetacode<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder> {
    @Override
    public void applyFindViews(SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder __master, Activity __activity) {
        applyFindViews(__master, __activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder __master, View __root) {
        __master.noteTextView = (CustomFontTextView) __root.findViewById(R.id.addressItem_noteTextView);
        __master.removeButton = (RelativeLayout) __root.findViewById(R.id.favouriteAddressItemViewHolder_removeButton);
        __master.nameTextView = (TextView) __root.findViewById(R.id.addressItem_nameTextView);
        __master.editButton = (RelativeLayout) __root.findViewById(R.id.favouriteAddressItemViewHolder_editButton);
    }

    @Override
    public Class<SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder> getMasterClass() {
        return SelectFavoriteAddressAdapter.FavouriteAddressItemViewHolder.class;
    }
}
