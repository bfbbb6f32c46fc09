/*
 * Assigns the five views of an active-booking row holder by looking each one up by resource id.
 * The Activity variant delegates to the View variant through the window's decor view, so both
 * paths set the same fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ActiveBookingsListAdapter_ItemViewHolder_Metacode implements Metacode<ActiveBookingsListAdapter.ItemViewHolder>, FindViewMetacode<ActiveBookingsListAdapter.ItemViewHolder> {

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.ItemViewHolder object, Activity activity) {
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.ItemViewHolder object, View view) {
        // Each lookup searches the given view's hierarchy. A missing id leaves that field null,
        // and a view of another type makes the cast fail.
        object.dropoffTextView = (TextView) view.findViewById(R.id.itemViewHolder_dropoffTextView);
		object.pickupTextView = (TextView) view.findViewById(R.id.itemViewHolder_pickupTextView);
		object.driverNameTextView = (TextView) view.findViewById(R.id.itemViewHolder_driverNameTextView);
		// driverImageView is the only ImageView; the other four are TextViews, matching the
		// holder's declarations.
		object.driverImageView = (ImageView) view.findViewById(R.id.itemViewHolder_driverImageView);
		object.statusTextView = (TextView) view.findViewById(R.id.itemViewHolder_statusTextView);

    }

    @Override
    public Class<ActiveBookingsListAdapter.ItemViewHolder> getMasterClass() {
        // Ties this metacode to the row holder class it fills.
        return ActiveBookingsListAdapter.ItemViewHolder.class;
    }
}
