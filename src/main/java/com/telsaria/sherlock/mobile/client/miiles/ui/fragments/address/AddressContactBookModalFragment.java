/*
 * Reuses the contacts picker to list the address contact book and return the chosen contact to the
 * calling activity. Data comes from profileModel.loadAddressContactBook. Choosing a contact sets
 * RESULT_OK with the contact under the CONTACT extra, then triggers back navigation.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.ContactsModalFragment;
import org.brooth.jeta.log.Log;

public class AddressContactBookModalFragment extends ContactsModalFragment {

    @Log
    protected Logger logger;

    public static AddressContactBookModalFragment newInstance(CustomerType customerType) {
        AddressContactBookModalFragment fragment = new AddressContactBookModalFragment();
        // customerType is set on the new fragment's field directly, before the fragment is shown.
        fragment.customerType = customerType;
        return fragment;
    }

    @Override
    public void performLoadData() {
        profileModel.loadAddressContactBook();
    }

    @Override
    public void selectContact(Contact contact) {
        Logger.INSTANCE.i("selectContact: back with result - OK");

        Intent resultDataIntent = new Intent();
        resultDataIntent.putExtra("CONTACT", contact);
        // setResult has to come before onBackPressed, so the result is already in place when the
        // activity leaves.
        getActivity().setResult(Activity.RESULT_OK, resultDataIntent);
        getActivity().onBackPressed();
    }
}
