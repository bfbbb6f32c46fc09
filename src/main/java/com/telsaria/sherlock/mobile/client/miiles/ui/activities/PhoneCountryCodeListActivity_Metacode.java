/*
 * Binds PhoneCountryCodeListActivity's search toolbar field to the view with id search_toolbar.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class PhoneCountryCodeListActivity_Metacode implements Metacode<PhoneCountryCodeListActivity>, FindViewMetacode<PhoneCountryCodeListActivity> {

    public Class<PhoneCountryCodeListActivity> getMasterClass() {
        return PhoneCountryCodeListActivity.class;
    }

    @Override
    public void applyFindViews(PhoneCountryCodeListActivity master, Activity activity) {
        // Searches from the window's decor view, so this works once the activity's layout is set.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(PhoneCountryCodeListActivity master, View view) {
        // Gives null if the current layout has no search_toolbar view.
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

}
