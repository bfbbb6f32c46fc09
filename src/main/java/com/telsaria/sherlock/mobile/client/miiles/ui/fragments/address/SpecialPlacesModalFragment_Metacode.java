/*
 * Carries SpecialPlacesModalFragment's category across recreation. The save step writes
 * specialPlaceType into the state Bundle as a Serializable under one fixed key. The restore step
 * reads it back with a cast. getMasterClass binds this helper to the fragment class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

@SuppressWarnings("ALL")
public class SpecialPlacesModalFragment_Metacode
    implements Metacode<SpecialPlacesModalFragment>,
               RetainMetacode<SpecialPlacesModalFragment> {

    @Override
    public void applySaveRetains(SpecialPlacesModalFragment instance, Bundle bundle) {
        bundle.putSerializable("SpecialPlacesModalFragment_specialPlaceType", instance.specialPlaceType);
    }

    @Override
    public void applyRestoreRetains(SpecialPlacesModalFragment instance, Bundle saved) {
        // Bundle.getSerializable returns null for a missing key, which leaves specialPlaceType
        // null.
        instance.specialPlaceType = (SpecialPlaceType) saved.getSerializable("SpecialPlacesModalFragment_specialPlaceType");
    }

    @Override
    public Class<SpecialPlacesModalFragment> getMasterClass() {
        return SpecialPlacesModalFragment.class;
    }
}
