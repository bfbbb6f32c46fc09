/*
 * Fills the three view fields of a phone country code row holder by looking each one up by id,
 * either inside a given container view or inside an activity's decor view. It also reports the
 * holder class it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PhoneCountryCodeAdapter_ItemViewHolder_Metacode implements Metacode<PhoneCountryCodeAdapter.ItemViewHolder>,
        FindViewMetacode<PhoneCountryCodeAdapter.ItemViewHolder> {
    @Override
    public void applyFindViews(PhoneCountryCodeAdapter.ItemViewHolder host, Activity activity) {
        // Searches the window's decor view, so the ids are looked up across the activity's whole
        // view tree rather than inside one row.
        applyFindViews(host, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PhoneCountryCodeAdapter.ItemViewHolder host, View container) {
        // findViewById returns null when an id is absent, and the field is then left null.
        host.countryCodeTextView = (TextView) container.findViewById(R.id.phoneCountryCodeItem_countryCodeTextView);
        host.countryImageView = (ImageView) container.findViewById(R.id.phoneCountryCodeItem_countryImageView);
        host.countryNameTextView = (TextView) container.findViewById(R.id.phoneCountryCodeItem_countryNameTextView);
    }

    public Class<PhoneCountryCodeAdapter.ItemViewHolder> getMasterClass() {
        return PhoneCountryCodeAdapter.ItemViewHolder.class;
    }
}
