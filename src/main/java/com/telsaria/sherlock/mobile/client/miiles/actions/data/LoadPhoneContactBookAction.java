package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.brooth.jeta.inject.Inject;

/**
 * Reads the device contacts that have a phone number: one Contact per number, with the contact's
 * name and its first e-mail. Nothing goes to the server.
 */
public class LoadPhoneContactBookAction extends ClientRestAction<LoadAvailableContactsResponse> {

    @Inject
    protected Context context;

    @Override
    public LoadAvailableContactsResponse execute(ClientRestManager restManager) throws RestError {
        ContentResolver resolver = context.getContentResolver();

        Map<Long, String> emails = new HashMap<>();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (!emails.containsKey(cursor.getLong(0))) {
                    emails.put(cursor.getLong(0), cursor.getString(1));
                }
            }
        }

        LoadAvailableContactsResponse response = new LoadAvailableContactsResponse();
        response.contacts = new ArrayList<>();
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(2);
                if (phone != null && !phone.trim().isEmpty()) {
                    response.contacts.add(new Contact(cursor.getString(1), phone, emails.get(cursor.getLong(0))));
                }
            }
        }
        return response;
    }
}
