/*
 * Assigns the header holder's text view by resource id, either from a given view or from an
 * activity's window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ActiveBookingsListAdapter_HeaderViewHolder_Metacode implements Metacode<ActiveBookingsListAdapter.HeaderViewHolder>, FindViewMetacode<ActiveBookingsListAdapter.HeaderViewHolder> {

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.HeaderViewHolder object, Activity activity) {
        // With an activity, the lookup runs against the window's decor view, so the whole window
        // is searched.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ActiveBookingsListAdapter.HeaderViewHolder object, View view) {
        // A missing id leaves the field null, and a view of another type makes the cast fail.
        object.headerTextView = (TextView) view.findViewById(R.id.headerViewHolder_headerTextView);

    }

    @Override
    public Class<ActiveBookingsListAdapter.HeaderViewHolder> getMasterClass() {
        // Ties this metacode to the holder class it fills.
        return ActiveBookingsListAdapter.HeaderViewHolder.class;
    }
}
