/*
 * Binding code for the enum fragment: it keeps only instruction across state saves and looks up
 * the toolbar and the radio container, with no injection step.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SpecialInstructionEnumValueModalFragment_Metacode
        implements Metacode<SpecialInstructionEnumValueModalFragment>,
        FindViewMetacode<SpecialInstructionEnumValueModalFragment>,
        RetainMetacode<SpecialInstructionEnumValueModalFragment> {
    
    public void applySaveRetains(SpecialInstructionEnumValueModalFragment object, Bundle outState) {
        // This key must match the one read in applyRestoreRetains; a missing key restores
        // instruction as null.
        outState.putSerializable("SpecialInstructionEnumValueModalFragment_instruction", object.instruction);
    }
    
    public void applyRestoreRetains(SpecialInstructionEnumValueModalFragment object, Bundle savedInstanceState) {
        object.instruction = (((SpecialInstruction)(savedInstanceState.getSerializable("SpecialInstructionEnumValueModalFragment_instruction"))));
    }
    
    public void applyFindViews(SpecialInstructionEnumValueModalFragment object, Activity activity) {
        // Searches the whole window from the decor view rather than from a fragment view.
        applyFindViews(object, activity.getWindow().getDecorView());
    }
    
    public void applyFindViews(SpecialInstructionEnumValueModalFragment object, View view) {
        // An id that is absent from the given view leaves its field null.
        object.toolbarView = ((ModalFragmentToolbarView)(view.findViewById(R.id.specialInstructionEnumValueModalFragment_toolbarView)));
        object.enumRadioGroup = ((LinearLayout)(view.findViewById(R.id.specialInstructionEnumValueModalFragment_enumRadioGroup)));
    }
    
    /**
     * Names the fragment class this binding serves.
     */
    public Class<SpecialInstructionEnumValueModalFragment> getMasterClass() {
        return SpecialInstructionEnumValueModalFragment.class;
    }
}
