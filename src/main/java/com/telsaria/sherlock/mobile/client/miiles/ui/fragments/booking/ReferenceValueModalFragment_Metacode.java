/*
 * Saves the three @Retain fields of ReferenceValueModalFragment into a Bundle and reads them back,
 * and binds its title and edit-field views from a view tree. Each key is the class name joined to
 * the field name, and save and restore must use the same key. Binding looks up ids from the
 * driver-notes layout, either in a given view or in the activity's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class ReferenceValueModalFragment_Metacode
        implements Metacode<ReferenceValueModalFragment>,
                   RetainMetacode<ReferenceValueModalFragment>,
                   FindViewMetacode<ReferenceValueModalFragment> {

    @Override
    public void applySaveRetains(ReferenceValueModalFragment object, Bundle outState) {
        // The list and the reference are stored as Serializable, so their contents must be
        // serializable.
        outState.putSerializable("ReferenceValueModalFragment_references", object.references);
        outState.putSerializable("ReferenceValueModalFragment_reference", object.reference);
        outState.putBoolean("ReferenceValueModalFragment_addNewValue", object.addNewValue);
    }

    @Override
    public void applyRestoreRetains(ReferenceValueModalFragment object, Bundle savedInstanceState) {
        object.references = (ArrayList<Reference>)savedInstanceState.getSerializable("ReferenceValueModalFragment_references");
        object.reference = (Reference)savedInstanceState.getSerializable("ReferenceValueModalFragment_reference");
        // getBoolean returns false when the key is absent, so a missing entry restores as "not
        // adding a new value".
        object.addNewValue = savedInstanceState.getBoolean("ReferenceValueModalFragment_addNewValue");
    }

    @Override
    public void applyFindViews(ReferenceValueModalFragment object, Activity activity) {
        // The activity variant searches the whole window, starting at its decor view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(ReferenceValueModalFragment object, View view) {
        // Both ids come from the driver-notes layout that the fragment inflates; a missing id
        // leaves its field null.
        object.titleTextView = (TextView)view.findViewById(R.id.addDriverNotesModalFragment_titleTextView);
        object.editText = (CustomFontEditText)view.findViewById(R.id.addDriverNotesModalFragment_editText);
    }

    /**
     * Names the fragment class these steps apply to.
     */
    public Class<ReferenceValueModalFragment> getMasterClass() {
        return ReferenceValueModalFragment.class;
    }

}
