/*
 * Binds the special-instruction fragment's view fields and keeps its instruction across
 * recreation. applySaveRetains writes the instruction as a Serializable under a key built from the
 * class name and field name, and applyRestoreRetains reads it back from the same key, so both key
 * strings must match and SpecialInstruction must stay Serializable. applyFindViews looks up three
 * views by id under a root view; the Activity overload uses the window's decor view as that root.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class SpecialInstructionPrimitiveValueModalFragment_Metacode
        implements Metacode<SpecialInstructionPrimitiveValueModalFragment>,
        RetainMetacode<SpecialInstructionPrimitiveValueModalFragment>,
        FindViewMetacode<SpecialInstructionPrimitiveValueModalFragment> {

    @Override
    public void applySaveRetains(SpecialInstructionPrimitiveValueModalFragment target, Bundle savedBundle) {
        savedBundle.putSerializable("SpecialInstructionPrimitiveValueModalFragment_instruction", target.instruction);
    }

    @Override
    public void applyRestoreRetains(SpecialInstructionPrimitiveValueModalFragment target, Bundle savedBundle) {
        // If the key was never written, this yields null and instruction stays null.
        target.instruction = (SpecialInstruction) savedBundle.getSerializable("SpecialInstructionPrimitiveValueModalFragment_instruction");
    }

    @Override
    public void applyFindViews(SpecialInstructionPrimitiveValueModalFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SpecialInstructionPrimitiveValueModalFragment target, View source) {
        // Each lookup leaves its field null when the id is not present in the inflated layout.
        target.noteTextInputLayout = (TextInputLayout) source.findViewById(R.id.addDriverNotesModalFragment_textInputLayout);
        target.specialInstructionTitleTextView = (CustomFontTextView) source.findViewById(R.id.addDriverNotesModalFragment_titleTextView);
        target.editText = (CustomFontEditText) source.findViewById(R.id.addDriverNotesModalFragment_editText);
    }

    /**
     * Identifies the fragment class that these bindings apply to.
     */
    public Class<SpecialInstructionPrimitiveValueModalFragment> getMasterClass() {
        return SpecialInstructionPrimitiveValueModalFragment.class;
    }
}
