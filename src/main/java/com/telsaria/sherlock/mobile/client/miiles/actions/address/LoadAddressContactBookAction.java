package com.telsaria.sherlock.mobile.client.miiles.actions.address;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;

import java.util.ArrayList;

import org.brooth.jeta.inject.Inject;

/**
 * Reads the postal addresses of the device contacts: one Contact per address, named after the
 * contact. The formatted address goes in the e-mail field, which SelectAddressActivity pastes into
 * the address search. Nothing goes to the server.
 */
public class LoadAddressContactBookAction extends ClientRestAction<LoadAvailableContactsResponse> {

    @Inject
    protected Context context;

    @Override
    public LoadAvailableContactsResponse execute(ClientRestManager restManager) throws RestError {
        LoadAvailableContactsResponse response = new LoadAvailableContactsResponse();
        response.contacts = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(1);
                if (address != null && !address.trim().isEmpty()) {
                    response.contacts.add(new Contact(cursor.getString(0), null, address.replace('\n', ' ').trim()));
                }
            }
        }
        return response;
    }
}
