/*
 * Binds the time picker fragment's two NumberPicker fields by view id under a root view. The
 * Activity overload uses the window's decor view as that root. A field stays null if its id is not
 * found in the inflated layout.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class TimeNumberPickerModalFragment_Metacode implements Metacode<TimeNumberPickerModalFragment>,
        FindViewMetacode<TimeNumberPickerModalFragment> {

    @Override
    public void applyFindViews(TimeNumberPickerModalFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(TimeNumberPickerModalFragment target, View source) {
        target.minutesNumberPicker = (NumberPicker) source.findViewById(R.id.timeNumberPickerModalFragment_minutesNumberPicker);
        target.hoursNumberPicker = (NumberPicker) source.findViewById(R.id.timeNumberPickerModalFragment_hoursNumberPicker);
    }

    /**
     * Identifies the fragment class that these bindings apply to.
     */
    public Class<TimeNumberPickerModalFragment> getMasterClass() {
        return TimeNumberPickerModalFragment.class;
    }
}
