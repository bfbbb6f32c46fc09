/*
 * Binds the four row views of an available-contact item to the ViewHolder fields by looking up
 * each id. The Activity overload delegates to the View overload using the window's decor view, so
 * both paths assign the same fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class AvailableContactAdapter_ViewHolder_Metacode
    implements Metacode<AvailableContactAdapter.ViewHolder>, FindViewMetacode<AvailableContactAdapter.ViewHolder> {

    @Override
    public void applyFindViews(AvailableContactAdapter.ViewHolder master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(AvailableContactAdapter.ViewHolder master, View view) {

        // Each lookup searches the given view's hierarchy. An id absent from it leaves that field
        // null, and each cast requires the found view to be of the declared custom type.
        master.phoneTextView = (CustomFontTextView)view.findViewById(R.id.availableContactItem_phoneTextView);
        master.emailTextView = (CustomFontTextView)view.findViewById(R.id.availableContactItem_emailTextView);
        master.nameTextView = (CustomFontTextView)view.findViewById(R.id.availableContactItem_nameTextView);
        master.radioButton = (CustomFontRadioButton)view.findViewById(R.id.availableContactItem_radioButton);
    }

    public Class<AvailableContactAdapter.ViewHolder> getMasterClass() {
        return AvailableContactAdapter.ViewHolder.class;
    }
}
