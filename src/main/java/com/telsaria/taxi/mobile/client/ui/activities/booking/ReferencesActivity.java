/*
 * Shows the references layout. The fragment's ContinueJobBookingEvent moves on to the booking
 * form. Back never leaves directly: it always asks for confirmation through a dialog tagged
 * JOB_DISCARD_CONFIRM, and onDialogEvent closes the screen on the positive answer.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.ReferenceFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class ReferencesActivity extends RoboFragmentActivity {
	@Inject
	private ActivityEventBus bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__references);
	}
	
	@Override
	public void onBackPressed() {
		// The same discard dialog as in MakeBookingActivity is shown on every back press. Leaving
		// this screen is therefore always confirmed.
		ClientConfirmDialogFragment.newInstance(R.string.bookingDetails_dialog_discardJobConfirm_title,
				R.string.bookingDetails_dialog_discardJobConfirm_msg,
				R.string.bookingDetails_dialog_discardJobConfirm_yes_button,
				R.string.bookingDetails_dialog_discardJobConfirm_no_button)
				.show(getSupportFragmentManager(), "JOB_DISCARD_CONFIRM");
	}
	
	@Handler
	protected void onContinueJobBookingEvent(ReferenceFragment.ContinueJobBookingEvent event) {
		// A plain startActivity keeps this screen underneath the booking form.
		// MakeBookingActivity's own back handling then decides whether the user returns here.
		startActivity(new Intent(ReferencesActivity.this, MakeBookingActivity.class));
	}
	
	@Handler
	protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
		// Both the button type and the tag must match. Any other dialog event leaves the screen
		// open.
		if (event.getType() == DialogEventType.POSITIVE_BUTTON &&
				event.getTag().equals("JOB_DISCARD_CONFIRM"))
			finish();
	}
}
