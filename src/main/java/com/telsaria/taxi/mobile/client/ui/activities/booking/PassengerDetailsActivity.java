/*
 * Shows the passenger details layout and reports RESULT_OK when the user leaves with back. On the
 * fragment's OpenContactsBookEvent it opens the system contacts picker.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.PassengerDetailsFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class PassengerDetailsActivity extends RoboFragmentActivity {
	
	@Inject
	private ActivityEventBus bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__passenger_details);
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK makes MakeBookingActivity refresh its form when this screen closes.
		setResult(RESULT_OK);
		finish();
	}
	
	@Handler
	protected void onOpenContactsBookEvent(PassengerDetailsFragment.OpenContactsBookEvent event) {
		// ACTION_PICK on Contacts.CONTENT_URI lets the user choose one contact. The chosen contact
		// is delivered with request code 11 to this activity's onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// request code 11: pick contact
		startActivityForResult(intent, 11);
	}
}
