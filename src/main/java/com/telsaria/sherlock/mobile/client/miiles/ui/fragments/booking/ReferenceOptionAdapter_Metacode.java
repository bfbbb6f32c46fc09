/*
 * Writes the option adapter's customer type and current value into a Bundle and reads them back,
 * under the keys ReferenceOptionAdapter_customerType and ReferenceOptionAdapter_currentValue.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class ReferenceOptionAdapter_Metacode implements Metacode<ReferenceOptionAdapter>, RetainMetacode<ReferenceOptionAdapter> {

    public Class<ReferenceOptionAdapter> getMasterClass() {
        return ReferenceOptionAdapter.class;
    }

    @Override
    public void applySaveRetains(ReferenceOptionAdapter master, Bundle savedState) {
        String prefix = getMasterClass().getSimpleName() + '_';
        savedState.putSerializable(prefix + "customerType", master.customerType);
        // The current value is stored as a plain string, so a null value is restored as null.
        savedState.putString(prefix + "currentValue", master.currentValue);
    }

    @Override
    public void applyRestoreRetains(ReferenceOptionAdapter master, Bundle savedState) {
        String prefix = getMasterClass().getSimpleName() + '_';
        // A missing key restores both fields as null.
        master.customerType = (CustomerType) savedState.getSerializable(prefix + "customerType");
        master.currentValue = savedState.getString(prefix + "currentValue");
    }
}
