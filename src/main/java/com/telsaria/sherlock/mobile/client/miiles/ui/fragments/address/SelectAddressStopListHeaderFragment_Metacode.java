/*
 * Binds the fragment's two @FindView fields by looking up their ids under a root view and
 * assigning them directly, which is why those fields are not private. The Activity overload
 * searches from the window's decor view instead. An id that is not found leaves its field null,
 * and initViews then fails on the first call that uses it.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SelectAddressStopListHeaderFragment_Metacode implements Metacode<SelectAddressStopListHeaderFragment>,
        FindViewMetacode<SelectAddressStopListHeaderFragment> {
    @Override
    public void applyFindViews(SelectAddressStopListHeaderFragment __master, Activity __activity) {
        applyFindViews(__master, __activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectAddressStopListHeaderFragment __master, View __root) {
        __master.stopNoteEditTextView = (CustomFontEditText) __root.findViewById(R.id.selectAddressStopListHeaderFragment_stopNoteEditTextView);
        __master.addressEditTextView = (CustomFontEditText) __root.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView);
    }

    @Override
    public Class<SelectAddressStopListHeaderFragment> getMasterClass() {
        return SelectAddressStopListHeaderFragment.class;
    }
}
