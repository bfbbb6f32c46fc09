/*
 * Fills the two text fields of ContactAdapter.ViewHolder by looking up their ids in the inflated
 * item view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ContactAdapter_ViewHolder_Metacode
        implements Metacode<ContactAdapter.ViewHolder>,
                   FindViewMetacode<ContactAdapter.ViewHolder> {

    @Override
    public void applyFindViews(ContactAdapter.ViewHolder master, Activity activity) {
        // The Activity overload searches the whole window's decor view rather than a single row.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ContactAdapter.ViewHolder master, View view) {
        // findViewById returns null when the layout lacks an id, and the field is then left null.
        master.phoneTextView = (TextView) view.findViewById(R.id.contactItem_phoneTextView);
        master.nameTextView = (TextView) view.findViewById(R.id.contactItem_nameTextView);
    }

    @Override
    public Class<ContactAdapter.ViewHolder> getMasterClass() {
        return ContactAdapter.ViewHolder.class;
    }

}
