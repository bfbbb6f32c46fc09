/*
 * Saves and restores the date-time picker fragment's retained fields through a Bundle, binds its
 * time and number picker views, and injects its SharedPreferences from the app scope. Saving and
 * restoring use the same fixed keys, each prefixed with the fragment's class name, so the two
 * methods must be changed together. View binding can start from an Activity or from a View, and
 * the Activity form simply uses the window's decor view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Metacode class for {@link com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment}.
 */
public class JobDateTimePickerModalFragment_Metacode implements Metacode<JobDateTimePickerModalFragment>, RetainMetacode<JobDateTimePickerModalFragment>, FindViewMetacode<JobDateTimePickerModalFragment>, InjectMetacode<JobDateTimePickerModalFragment> {

    public JobDateTimePickerModalFragment_Metacode() {
    }

    /**
     * Writes all ten retained fields under keys of the form
     * "JobDateTimePickerModalFragment_<field>"; the two flags go in as primitive booleans and the
     * rest as Serializable values, so null is stored as null.
     */
    public void applySaveRetains(JobDateTimePickerModalFragment master, Bundle bundle) {
        bundle.putSerializable("JobDateTimePickerModalFragment_minDate", master.minDate);
        bundle.putSerializable("JobDateTimePickerModalFragment_asapSubTextArg", master.asapSubTextArg);
        bundle.putBoolean("JobDateTimePickerModalFragment_isDateTimeIntervalRequired", master.isDateTimeIntervalRequired);
        bundle.putSerializable("JobDateTimePickerModalFragment_titleArg", master.titleArg);
        bundle.putBoolean("JobDateTimePickerModalFragment_isPickupCircuitLocked", master.isPickupCircuitLocked);
        bundle.putSerializable("JobDateTimePickerModalFragment_prebookSubTextArg", master.prebookSubTextArg);
        bundle.putSerializable("JobDateTimePickerModalFragment_currentDate", master.currentDate);
        bundle.putSerializable("JobDateTimePickerModalFragment_asapButtonTextArg", master.asapButtonTextArg);
        bundle.putSerializable("JobDateTimePickerModalFragment_maxPrebookMonthsAhead", master.maxPrebookMonthsAhead);
        bundle.putSerializable("JobDateTimePickerModalFragment_prebookTextArg", master.prebookTextArg);
    }

    /**
     * Reads back the same ten keys written by applySaveRetains and casts each value to the field's
     * declared type; a key renamed in only one of the two methods makes that field come back null
     * or false.
     */
    public void applyRestoreRetains(JobDateTimePickerModalFragment master, Bundle bundle) {
        master.minDate = (java.util.Date) bundle.getSerializable("JobDateTimePickerModalFragment_minDate");
        master.asapSubTextArg = (com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment.StringArgument) bundle.getSerializable("JobDateTimePickerModalFragment_asapSubTextArg");
        // Bundle.getBoolean returns false when the key is absent, so a bundle without this entry
        // leaves the interval requirement off.
        master.isDateTimeIntervalRequired = bundle.getBoolean("JobDateTimePickerModalFragment_isDateTimeIntervalRequired");
        master.titleArg = (com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment.StringArgument) bundle.getSerializable("JobDateTimePickerModalFragment_titleArg");
        master.isPickupCircuitLocked = bundle.getBoolean("JobDateTimePickerModalFragment_isPickupCircuitLocked");
        master.prebookSubTextArg = (com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment.StringArgument) bundle.getSerializable("JobDateTimePickerModalFragment_prebookSubTextArg");
        master.currentDate = (java.util.Date) bundle.getSerializable("JobDateTimePickerModalFragment_currentDate");
        master.asapButtonTextArg = (com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment.StringArgument) bundle.getSerializable("JobDateTimePickerModalFragment_asapButtonTextArg");
        // Read as a boxed Integer, so this field can come back null when nothing was saved under
        // the key.
        master.maxPrebookMonthsAhead = (java.lang.Integer) bundle.getSerializable("JobDateTimePickerModalFragment_maxPrebookMonthsAhead");
        master.prebookTextArg = (com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment.StringArgument) bundle.getSerializable("JobDateTimePickerModalFragment_prebookTextArg");
    }

    /**
     * Searches the whole window hierarchy, so both ids must be unique within the activity's views.
     */
    public void applyFindViews(JobDateTimePickerModalFragment master, android.app.Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * findViewById returns null when the id is not in the given hierarchy, so call this after the
     * fragment's layout has been inflated.
     */
    public void applyFindViews(JobDateTimePickerModalFragment master, View view) {
        master.timePicker = (android.widget.TimePicker) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.jobDateTimePickerModalFragment_timePicker);
        master.numberPicker = (android.widget.NumberPicker) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.jobDateTimePickerModalFragment_numberPicker);
    }

    /**
     * prefs is set only when the scope can be assigned to ChinaAppScope; under any other scope the
     * field is left unchanged.
     */
    public void inject(MetaScope<?> __scope__, JobDateTimePickerModalFragment master) {
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scope = (ChinaAppScope_Metacode.MetaScopeImpl) __scope__;
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The fragment has no static members to inject, so nothing happens here.
     */
    public void injectStatic(MetaScope<?> __scope__) {

    }

    public Class<JobDateTimePickerModalFragment> getMasterClass() {
        return JobDateTimePickerModalFragment.class;
    }
}
