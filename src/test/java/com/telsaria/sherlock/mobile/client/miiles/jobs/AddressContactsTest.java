package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.AddressSteps.*;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.MainActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A drop-off taken from an address in the phone's contacts. */
@RunWith(HostTestRunner.class)
public class AddressContactsTest {
    @Rule
    public Session session = new Session();

    @Test
    public void contactsAddressIsSearchedAndBooked() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = openMain(session, "+447700900135", 51.5074, -0.1278);
        assertTrue(main.findViewById(R.id.doubleButtonView_mainButtonContentContainer).performClick());
        Activity dropOff = next(main);

        tap(dropOff, dropOff.getString(R.string.addressesFragment_showMoreOptions));
        tap(dropOff, dropOff.getString(R.string.addressesFragment_contactBook));
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(dropOff).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS); // the user allows it
        dropOff.onRequestPermissionsResult(C.requests.PERMISSION_READ_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity book = next(dropOff);
        assertEquals("ADDRESS_CONTACT_BOOK_FRAGMENT", book.getIntent().getStringExtra("FRAGMENT_CONTENT_TAG"));
        tap(book, "Ada Lovelace");
        until(book::isFinishing);
        back(dropOff, book);
        assertEquals("Kings Road London",
                ((EditText) dropOff.findViewById(R.id.selectAddressStopListHeaderFragment_addressEditTextView)).getText().toString());
        tap(dropOff, "1 Kings Road London");
        JobContext job = (JobContext) started(dropOff).getSerializableExtra("JOB_CONTEXT");
        assertEquals("1 Kings Road London", job.stops.get(1).address.caption);
    }

    /** The phone's contacts: one contact with a postal address. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(StructuredPostal.CONTENT_URI)) {
                cursor.newRow().add(StructuredPostal.DISPLAY_NAME, "Ada Lovelace").add(StructuredPostal.FORMATTED_ADDRESS, "Kings Road\nLondon");
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
