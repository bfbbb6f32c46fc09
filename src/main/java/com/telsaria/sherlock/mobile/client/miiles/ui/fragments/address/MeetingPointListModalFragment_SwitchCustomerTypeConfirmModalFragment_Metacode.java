/*
 * Saves and restores the two @Retain fields declared on the nested switch-customer-type confirm
 * fragment, parentAddress and address, under class-prefixed keys. The inherited customerType is
 * not written here. Both values go through putSerializable and come back with casts that must
 * match their declared types. The save and restore keys must stay identical for a value to survive
 * recreation.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class MeetingPointListModalFragment_SwitchCustomerTypeConfirmModalFragment_Metacode
        implements
        Metacode<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment>,
        RetainMetacode<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment> {

    public Class<MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment> getMasterClass() {
        return MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment.class;
    }

    public void applySaveRetains(MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment target, Bundle bundle) {
        // Both keys use the nested class's simple name, not the outer class's name.
        bundle.putSerializable("SwitchCustomerTypeConfirmModalFragment_parentAddress", target.parentAddress);
        bundle.putSerializable("SwitchCustomerTypeConfirmModalFragment_address", target.address);
    }

    public void applyRestoreRetains(MeetingPointListModalFragment.SwitchCustomerTypeConfirmModalFragment target, Bundle bundle) {
        target.parentAddress = (Address) bundle.getSerializable("SwitchCustomerTypeConfirmModalFragment_parentAddress");
        target.address = (CustomerAddressDto) bundle.getSerializable("SwitchCustomerTypeConfirmModalFragment_address");
    }

}
