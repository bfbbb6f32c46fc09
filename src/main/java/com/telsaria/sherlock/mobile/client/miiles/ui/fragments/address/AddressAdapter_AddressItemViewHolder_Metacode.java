/*
 * Fills the name field of an AddressAdapter.AddressItemViewHolder by looking it up by id, either
 * under a given root view or in an activity's window decor view. getMasterClass names the holder
 * type it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AddressAdapter_AddressItemViewHolder_Metacode implements Metacode<AddressAdapter.AddressItemViewHolder>, FindViewMetacode<AddressAdapter.AddressItemViewHolder> {

    public void applyFindViews(AddressAdapter.AddressItemViewHolder instance, Activity activity) {
        // The activity form searches the whole window decor view.
        applyFindViews(instance, activity.getWindow().getDecorView());
    }

    public void applyFindViews(AddressAdapter.AddressItemViewHolder instance, View rootView) {
        // If the id is missing under rootView, findViewById yields null and the field is set to
        // null.
        instance.nameTextView = (TextView) rootView.findViewById(R.id.addressItem_nameTextView);
    }

    @Override
    public Class<AddressAdapter.AddressItemViewHolder> getMasterClass() {
        return AddressAdapter.AddressItemViewHolder.class;
    }
}
