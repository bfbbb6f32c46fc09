/*
 * Saves the four @Retain fields of ReferenceOptionModalFragment into a Bundle and reads them back,
 * and binds its two @FindView fields from a view tree. Save and restore use the same string keys,
 * and each key is the class name joined to the field name. View binding looks up fixed ids either
 * in a given view or in the activity's decor view and casts each result to the field's declared
 * type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ReferenceOptionModalFragment_Metacode
        implements Metacode<ReferenceOptionModalFragment>,
                   RetainMetacode<ReferenceOptionModalFragment>,
                   FindViewMetacode<ReferenceOptionModalFragment> {

    @Override
    public void applySaveRetains(ReferenceOptionModalFragment object, Bundle outState) {
        // Reference, CustomerType and the list are stored as Serializable, so their contents must
        // be serializable for the save to succeed.
        outState.putSerializable("ReferenceOptionModalFragment_customerType", object.customerType);
        outState.putSerializable("ReferenceOptionModalFragment_reference", object.reference);
        outState.putString("ReferenceOptionModalFragment_masterValue", object.masterValue);
        outState.putSerializable("ReferenceOptionModalFragment_references", object.references);
    }

    @Override
    public void applyRestoreRetains(ReferenceOptionModalFragment object, Bundle savedInstanceState) {
        // On restore, a field whose key is absent from the Bundle comes back null.
        object.customerType = (CustomerType)savedInstanceState.getSerializable("ReferenceOptionModalFragment_customerType");
        object.reference = (Reference)savedInstanceState.getSerializable("ReferenceOptionModalFragment_reference");
        object.masterValue = savedInstanceState.getString("ReferenceOptionModalFragment_masterValue");
        object.references = (ArrayList<Reference>)savedInstanceState.getSerializable("ReferenceOptionModalFragment_references");
    }

    @Override
    public void applyFindViews(ReferenceOptionModalFragment object, Activity activity) {
        // The activity variant searches the whole window by starting at its decor view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ReferenceOptionModalFragment object, View view) {
        // findViewById returns null when the id is missing from the tree, which leaves the field
        // null.
        object.searchToolbarView = (SearchToolbarView)view.findViewById(R.id.search_toolbar);
        object.addButton = (CustomerTypeButton)view.findViewById(R.id.referenceOptionModalFragment_addButton);
    }

    /**
     * Names the fragment class these save, restore and bind steps apply to.
     */
    public Class<ReferenceOptionModalFragment> getMasterClass() {
        return ReferenceOptionModalFragment.class;
    }

}
