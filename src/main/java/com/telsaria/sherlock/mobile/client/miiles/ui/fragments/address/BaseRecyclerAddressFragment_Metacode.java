/*
 * Saves and restores the two retained fields of BaseRecyclerAddressFragment through a Bundle,
 * under fixed keys prefixed with the class name. applySaveRetains writes customerType and
 * addressSearchType, and applyRestoreRetains reads them back under the same keys, so any change to
 * a key must be made in both methods.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class BaseRecyclerAddressFragment_Metacode  implements Metacode<BaseRecyclerAddressFragment>
        , RetainMetacode<BaseRecyclerAddressFragment> {

    public BaseRecyclerAddressFragment_Metacode() {
    }

    public Class<BaseRecyclerAddressFragment> getMasterClass() {
        return BaseRecyclerAddressFragment.class;
    }

    @Override
    public void applySaveRetains(BaseRecyclerAddressFragment master, Bundle outState) {
        // Both enums are stored as Serializable; a null field is written as null.
        outState.putSerializable("BaseRecyclerAddressFragment_customerType", master.customerType);
        outState.putSerializable("BaseRecyclerAddressFragment_addressSearchType", master.addressSearchType);
    }

    @Override
    public void applyRestoreRetains(BaseRecyclerAddressFragment master, Bundle savedInstanceState) {
        // A key missing from the bundle yields null, so the field is reset to null rather than
        // kept.
        master.customerType = (CustomerType)savedInstanceState.getSerializable("BaseRecyclerAddressFragment_customerType");
        master.addressSearchType = (AddressSearchType)savedInstanceState.getSerializable("BaseRecyclerAddressFragment_addressSearchType");
    }

}
