/*
 * Binds the passenger row holder's name text view by looking up its layout id, either inside a
 * given view or inside an activity's whole window.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PassengerAdapter_ViewHolder_Metacode implements Metacode<PassengerAdapter.ViewHolder>, FindViewMetacode<PassengerAdapter.ViewHolder> {

    public Class<PassengerAdapter.ViewHolder> getMasterClass() {
        return PassengerAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(PassengerAdapter.ViewHolder master, Activity host) {
        // Uses the window's decor view as the root, so the lookup searches the entire activity
        // layout.
        applyFindViews(master, host.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PassengerAdapter.ViewHolder master, View host) {
        master.nameTextView = (TextView) host.findViewById(R.id.passengerItem_nameTextView);
    }
}
