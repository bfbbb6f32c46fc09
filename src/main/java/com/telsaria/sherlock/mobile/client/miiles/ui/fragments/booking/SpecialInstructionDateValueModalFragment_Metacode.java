/*
 * Binding code for the date fragment; each method is handed the fragment instance and writes
 * straight into its protected fields. The two applyFindViews overloads share one lookup, and the
 * activity overload simply searches from the window's decor view. Save and restore mirror each
 * other through the same two Bundle keys. inject fills prefs only from a scope assignable to
 * ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Jeta metacode for the date fragment. It binds the pickers, injects prefs and saves and restores
 * instruction and currentDate.
 */
public class SpecialInstructionDateValueModalFragment_Metacode
        implements Metacode<SpecialInstructionDateValueModalFragment>,
        FindViewMetacode<SpecialInstructionDateValueModalFragment>,
        InjectMetacode<SpecialInstructionDateValueModalFragment>,
        RetainMetacode<SpecialInstructionDateValueModalFragment> {
    
    public void applySaveRetains(SpecialInstructionDateValueModalFragment object, Bundle outState) {
        // instruction and currentDate are kept across state saves. The keys must stay the same as
        // the ones read on restore.
        outState.putSerializable("SpecialInstructionDateValueModalFragment_instruction", object.instruction);
        outState.putSerializable("SpecialInstructionDateValueModalFragment_currentDate", object.currentDate);
    }
    
    public void applyRestoreRetains(SpecialInstructionDateValueModalFragment object, Bundle savedInstanceState) {
        // Reads the keys written on save and casts the results to their field types.
        object.instruction = (((SpecialInstruction)(savedInstanceState.getSerializable("SpecialInstructionDateValueModalFragment_instruction"))));
        // A missing key restores the field as null.
        object.currentDate = (((Date)(savedInstanceState.getSerializable("SpecialInstructionDateValueModalFragment_currentDate"))));
    }
    
    public void applyFindViews(SpecialInstructionDateValueModalFragment object, Activity activity) {
        applyFindViews(object, activity.getWindow().getDecorView());
    }
    
    public void applyFindViews(SpecialInstructionDateValueModalFragment object, View view) {
        // Both lookups search by id inside the given view; an id that is absent from that view
        // leaves the field null.
        object.datePicker = ((DatePicker)(view.findViewById(R.id.datePicker)));
        object.timePicker = ((TimePicker)(view.findViewById(R.id.timePicker)));
    }
    
    /**
     * Empty because the fragment has no static injected members.
     */
    public void injectStatic(MetaScope<?> scope) {
    }
    
    public void inject(MetaScope<?> scope, SpecialInstructionDateValueModalFragment object) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast to the ChinaAppScope implementation relies on the isAssignable check above;
            // for any other scope, prefs is left as it was.
            object.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)(scope)).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
    
    /**
     * Names the fragment class this binding serves.
     */
    public Class<SpecialInstructionDateValueModalFragment> getMasterClass() {
        return SpecialInstructionDateValueModalFragment.class;
    }
}
