/*
 * Provides the plumbing that ReferencesModalFragment's annotations call for. It saves and restores
 * the references list through a Bundle and binds the three view fields by id. The save and restore
 * methods share the key "ReferencesModalFragment_references". If they disagreed, restore would get
 * null from getSerializable and the fragment's list would be null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ReferencesModalFragment_Metacode implements Metacode<ReferencesModalFragment>,
        RetainMetacode<ReferencesModalFragment>, FindViewMetacode<ReferencesModalFragment> {

    @Override
    public void applySaveRetains(ReferencesModalFragment component, Bundle outState) {
        outState.putSerializable("ReferencesModalFragment_references", component.references);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void applyRestoreRetains(ReferencesModalFragment component, Bundle savedInstanceState) {
        // The unchecked cast trusts that whatever was stored under this key is an ArrayList of
        // Reference.
        component.references = (ArrayList<com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference>) savedInstanceState.getSerializable("ReferencesModalFragment_references");
    }

    @Override
    public void applyFindViews(ReferencesModalFragment component, Activity activity) {
        // The Activity form searches from the window's decor view, so it covers the activity's
        // whole view hierarchy.
        applyFindViews(component, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ReferencesModalFragment component, View source) {
        // Each id must exist in the inflated layout, because findViewById returns null for an id
        // it does not find.
        component.toolbarView = (ModalFragmentToolbarView) source.findViewById(R.id.referencesModalFragment_toolbarView);
        component.referenceListLayout = (LinearLayout) source.findViewById(R.id.referencesModalFragment_referenceListLayout);
        component.doneButton = (CustomerTypeButton) source.findViewById(R.id.referencesModalFragment_doneButton);
    }

    @Override
    public Class<ReferencesModalFragment> getMasterClass() {
        return ReferencesModalFragment.class;
    }
}
