/*
 * Fills the name and code fields of an AirlineAdapter.AirlineItemViewHolder by looking each one up
 * by id. The lookup runs either under a given root view or in an activity's window decor view, and
 * getMasterClass names the holder type it serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AirlineAdapter_AirlineItemViewHolder_Metacode implements Metacode<AirlineAdapter.AirlineItemViewHolder>, FindViewMetacode<AirlineAdapter.AirlineItemViewHolder> {

    public void applyFindViews(AirlineAdapter.AirlineItemViewHolder instance, Activity activity) {
        // The activity form searches the whole window decor view.
        applyFindViews(instance, activity.getWindow().getDecorView());
    }

    public void applyFindViews(AirlineAdapter.AirlineItemViewHolder instance, View rootView) {
        // findViewById yields null for an id missing under rootView, and that null is stored in
        // the field as is.
        instance.codeTextView = (TextView) rootView.findViewById(R.id.airlineItem_codeTextView);
        instance.nameTextView = (TextView) rootView.findViewById(R.id.airlineItem_nameTextView);
    }

    @Override
    public Class<AirlineAdapter.AirlineItemViewHolder> getMasterClass() {
        return AirlineAdapter.AirlineItemViewHolder.class;
    }
}
