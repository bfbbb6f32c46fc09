/*
 * Binds the option row holder's radio button by its layout id, searching either a given view or,
 * for an activity, its whole window from the decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ReferenceOptionAdapter_ViewHolder_Metacode implements Metacode<ReferenceOptionAdapter.ViewHolder>, FindViewMetacode<ReferenceOptionAdapter.ViewHolder> {

    public Class<ReferenceOptionAdapter.ViewHolder> getMasterClass() {
        return ReferenceOptionAdapter.ViewHolder.class;
    }

    @Override
    public void applyFindViews(ReferenceOptionAdapter.ViewHolder master, Activity host) {
        applyFindViews(master, host.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ReferenceOptionAdapter.ViewHolder master, View host) {
        // The cast assumes the row layout uses CustomFontRadioButton for this id; a missing id
        // leaves the field null.
        master.radioButton = (CustomFontRadioButton) host.findViewById(R.id.viewHolder_radioButton);
    }
}
