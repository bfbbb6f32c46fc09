/*
 * Shows and edits the passenger's name, phone and email for the job held in the injected client
 * context. On view creation it wires the two buttons and copies the current contact into the three
 * edit fields. The OK button writes the fields back only when name and phone are non-blank, then
 * finishes the host activity with RESULT_OK. The contacts button publishes an event on the bus,
 * and the matching activity result fills the fields from the chosen phone-book entry; the stored
 * contact stays unchanged until OK is pressed.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Contact;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;

import roboguice.inject.InjectView;

public class PassengerDetailsFragment extends BaseClientFragment {

    private static final String LOG_TAG = PassengerDetailsFragment.class.getSimpleName();

    @Inject
    protected ClientContext context;

    @Inject
    protected SharedPreferences prefs;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    @InjectView(tag = "contactDetails_nameEdit")
    private TextView nameEdit;

    @InjectView(tag = "contactDetails_phoneEdit")
    private TextView phoneEdit;

    @InjectView(tag = "contactDetails_emailEdit")
    private TextView emailEdit;

    @InjectView(tag = "passengerDetails_okButton")
    private Button okButton;

    @InjectView(tag = "passengerDetails_contactsButton")
    private Button contactsButton;

    @InjectView(tag = "contactDetails_name")
    private TextView nameTextView;

    @InjectView(tag = "contactDetails_phone")
    private TextView phoneTextView;

    @InjectView(tag = "contactDetails_emailView")
    protected TextView emailTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, but its views are rebuilt, and
        // onViewCreated refills them from the stored contact, so unsaved edits are replaced.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__passenger_details, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        initListeners();
        // Fills the fields after the listeners are set, overwriting any text with the contact's
        // current values.
        updateViews();
    }

    protected void updateViews() {
        activityHeaderView.setText(R.string.passengerDetails_header);

        // currentJob and its contact must be non-null here, since their fields are read directly.
        Contact curContact = context.currentJob.contact;
        nameEdit.setText(curContact.name);
        phoneEdit.setText(curContact.phone);
        emailEdit.setText(curContact.email);
    }

    /**
     * Carries no data; its type alone tells bus subscribers to open the phone book.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static class OpenContactsBookEvent {}

    private void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is not checked, so an empty email is stored as it is.
                if (StringUtils.isNotBlank(nameEdit.getText().toString())
                        && StringUtils.isNotBlank(phoneEdit.getText().toString())) {
                    // The contact is changed in place, so anything else reading context.currentJob
                    // sees the new values.
                    Contact curContact = context.currentJob.contact;
                    curContact.name = nameEdit.getText().toString();
                    curContact.phone = phoneEdit.getText().toString();
                    curContact.email = emailEdit.getText().toString();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), R.string.passengerDetails_toast_emptyNameOrPhone_msg, Toast.LENGTH_LONG).show();
                }
            }
        });
        contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.publish(new OpenContactsBookEvent());
            }
        });
    }

    // обработка контакта, выбранного в телефонной книге (requestCode 11)
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled pick or any other request code leaves the fields untouched.
        if (reqCode == 11 && resultCode == Activity.RESULT_OK) {
            String phoneNumber = null;
            String email = null;

            Uri contactData = data.getData();
            // managedQuery hands the cursor to the activity to manage, so it is not closed here.
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            // An empty result leaves all three fields as they were.
            if (cursor.moveToFirst()) {
                nameEdit.setText(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));

                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // Without a phone flag, phoneNumber stays null and the phone field is cleared
                // below.
                if (hasPhone.equals("1")) {
                    Cursor phones = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);
                    // Each row overwrites the previous one, so the last number wins: with rows A
                    // then B, the field gets B.
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    // Resolver cursors are not managed by the activity and must be closed here.
                    phones.close();
                }
                phoneEdit.setText(phoneNumber);

                // Emails are queried whatever the phone flag says; with no rows, email stays null
                // and the field is cleared.
                Cursor emails = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        new String[]{id},
                        null);
                while (emails.moveToNext()) {
                    email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                }
                emails.close();
                emailEdit.setText(email);
            }
        }
    }
}
