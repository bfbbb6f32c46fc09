/*
 * Implements Retain and FindView for ContactsModalFragment. customerType is written to the
 * saved-state Bundle and read back from it under one fixed key, and the search toolbar field is
 * bound from the fragment's view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ContactsModalFragment_Metacode
        implements Metacode<ContactsModalFragment>,
                   RetainMetacode<ContactsModalFragment>,
                   FindViewMetacode<ContactsModalFragment> {

    @Override
    public void applySaveRetains(ContactsModalFragment master, Bundle savedInstanceState) {
        // The enum is stored as a Serializable; the key must match the one read in
        // applyRestoreRetains.
        savedInstanceState.putSerializable("ContactsModalFragment_customerType", master.customerType);
    }

    @Override
    public void applyRestoreRetains(ContactsModalFragment master, Bundle savedInstanceState) {
        // Bundle.getSerializable returns null when the key is absent, which leaves customerType
        // null on restore.
        master.customerType = (CustomerType) savedInstanceState.getSerializable("ContactsModalFragment_customerType");
    }

    @Override
    public void applyFindViews(ContactsModalFragment master, Activity activity) {
        // The Activity overload resolves ids against the full window decor view.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ContactsModalFragment master, View view) {
        // The fragment layout must contain search_toolbar; otherwise the field stays null and the
        // toolbar setup in onViewCreated fails.
        master.searchToolbarView = (SearchToolbarView) view.findViewById(R.id.search_toolbar);
    }

    @Override
    public Class<ContactsModalFragment> getMasterClass() {
        return ContactsModalFragment.class;
    }

}
