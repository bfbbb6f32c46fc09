/*
 * Saves and restores the three @Retain fields of RemoveFavoriteAddressConfirmModalFragment in a
 * Bundle. Each field is stored under a key made of the class name and the field name.
 * applySaveRetains writes the fields as Serializable values, and applyRestoreRetains reads the
 * same keys back with casts, so both methods must use identical strings. A null latitude or
 * longitude round-trips as null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class RemoveFavoriteAddressConfirmModalFragment_Metacode
        implements Metacode<RemoveFavoriteAddressConfirmModalFragment>,
        RetainMetacode<RemoveFavoriteAddressConfirmModalFragment> {

    public Class<RemoveFavoriteAddressConfirmModalFragment> getMasterClass() {
        return RemoveFavoriteAddressConfirmModalFragment.class;
    }

    public void applySaveRetains(RemoveFavoriteAddressConfirmModalFragment fragment, Bundle bundle) {
        bundle.putSerializable("RemoveFavoriteAddressConfirmModalFragment_longitude", fragment.longitude);
        bundle.putSerializable("RemoveFavoriteAddressConfirmModalFragment_address", fragment.address);
        bundle.putSerializable("RemoveFavoriteAddressConfirmModalFragment_latitude", fragment.latitude);
    }

    public void applyRestoreRetains(RemoveFavoriteAddressConfirmModalFragment fragment, Bundle bundle) {
        // A key that is missing from the bundle yields null, so a restore from a bundle not filled
        // by applySaveRetains leaves all three fields null.
        fragment.longitude = (Double) bundle.getSerializable("RemoveFavoriteAddressConfirmModalFragment_longitude");
        fragment.address = (FavouriteAddress) bundle.getSerializable("RemoveFavoriteAddressConfirmModalFragment_address");
        fragment.latitude = (Double) bundle.getSerializable("RemoveFavoriteAddressConfirmModalFragment_latitude");
    }
}
