/*
 * Holds the booking form and drives its sub-screens. Events from MakeBookingFragment open the
 * flight, passenger, special instructions and additional information screens. A menu tagged
 * ADDRESS_METHOD_MENU opens the address list, map or airport picker for one stop, using request
 * code 10. The picked address comes back through onActivityResult and is written into the matching
 * stop of clientContext.currentJob. Any RESULT_OK reply then refreshes the form. Back either
 * leaves at once or asks for confirmation before the job is discarded.
 */
package com.telsaria.taxi.mobile.client.ui.activities.booking;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.events.HandlerTag;
import com.telsaria.china.events.TagFilter;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ui.activities.address.AddressListActivity;
import com.telsaria.taxi.mobile.client.ui.activities.address.AddressMapActivity;
import com.telsaria.taxi.mobile.client.ui.activities.address.AirportListActivity;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.MakeBookingFragment;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class MakeBookingActivity extends RoboFragmentActivity {

	@Inject
	private ActivityEventBus bus;
	
	@Inject
	private ClientContext clientContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__make_booking);
	}

	@Override
	public void onBackPressed() {
		// With at least one available reference, back uses the default handling. With a null or
		// empty array, the JOB_DISCARD_CONFIRM dialog is shown instead, and onDialogEvent finishes
		// only on its positive answer.
		if (clientContext.availableReferences != null && clientContext.availableReferences.length > 0)
			super.onBackPressed();
		else
			ClientConfirmDialogFragment.newInstance(R.string.bookingDetails_dialog_discardJobConfirm_title,
					R.string.bookingDetails_dialog_discardJobConfirm_msg,
					R.string.bookingDetails_dialog_discardJobConfirm_yes_button,
					R.string.bookingDetails_dialog_discardJobConfirm_no_button)
					.show(getSupportFragmentManager(), "JOB_DISCARD_CONFIRM");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 10: address search (list, map or airport)
		if (requestCode == 10
				&& resultCode == RESULT_OK) {
			// All three pickers return their launching intent, so the same data carries both the
			// chosen address and the ADDRESS_SEARCH_STOP_INDEX put in onMenuItemClickEvent.
			ShortAddress address = (ShortAddress) data.getExtras()
					.get("SELECTED_ADDRESS");
			int stopIndex = data.getExtras().getInt(
					"ADDRESS_SEARCH_STOP_INDEX");
			// The index must still be valid in currentJob.stops. The stop object is updated in
			// place rather than replaced.
			Stop stop = clientContext.currentJob.stops.get(stopIndex);
			stop.address = address;
			// Choosing a non-airport address clears every flight field of the stop, so flight data
			// from an earlier airport choice is not kept.
			if (BooleanUtils.isNotTrue(address.airport)) {
				stop.flightNumber = null;
				stop.arrivalFrom = null;
				stop.arrivalTime = null;
				stop.airline = null;
				stop.landed = null;
			}
		}
		
		// This check covers every request code. Returns from passenger details and additional
		// information, which always set RESULT_OK on back, therefore also refresh the form.
		if (resultCode == RESULT_OK) 
			((MakeBookingFragment) getSupportFragmentManager().findFragmentById(R.id.make_booking_fragment)).updateViews();
	}

	@Handler
	protected void onOpenFlightDetailsEvent(MakeBookingFragment.OpenFlightDetailsEvent event) {
		startActivity(new Intent(this, FlightDetailsActivity.class));
	}

	@Handler
	protected void onOpenPassengerDetailsEvent(MakeBookingFragment.OpenPassengerDetailsEvent event) {
		Intent intent = new Intent(this, PassengerDetailsActivity.class);
		// Request code 0 is used for the detail screens. Only the RESULT_OK refresh below reacts
		// to their results.
		startActivityForResult(intent, 0);
	}

	@Handler
	protected void onOpenSpecialInstructionEvent(MakeBookingFragment.OpenSpecialInstructionEvent event) {
		// The toast is shown just after the screen is started, and only when the event's showToast
		// flag is set.
		startActivityForResult(new Intent(this, SpecialInstructionsActivity.class), 0);
		if (event.showToast)
			Toast.makeText(this, R.string.bookingDetails_instructions_fillRequiredMsg, 
					Toast.LENGTH_SHORT).show();
	}
	
	@Handler
	protected void onOpenAdditionalInfoEvent(MakeBookingFragment.OpenAdditionalInfoEvent event) {
		startActivityForResult(new Intent(this, AdditionalInformationActivity.class), 0);
	}
	
	@HandlerTag("ADDRESS_METHOD_MENU")
	@Handler(filters = @Filter(TagFilter.class))
	protected void onMenuItemClickEvent(MenuDialogFragment.OnMenuItemClickEvent event) {
		// The menu dialog's data bundle says which stop is being edited and whether it is the
		// pickup.
		Bundle data = event.getDialog().getData();
		int stopIndex = data.getInt("STOP_INDEX");
		boolean pickupType = data.getBoolean("PICKUP_TYPE");
		switch (event.getId()) {
			case 0: // search address list
				Intent intent = new Intent(this, AddressListActivity.class);
				intent.putExtra("ADDRESS_SEARCH_STOP_INDEX", stopIndex);
				// The extras mark the stop's role: pickup, en route when the stop is not the last
				// one, and neither for the last stop. Example: with 3 stops and no pickup flag,
				// index 1 gets ADDRESS_SEARCH_ENROUTE_TYPE, while index 2 gets no role flag.
				if (pickupType)
					intent.putExtra("ADDRESS_SEARCH_PICKUP_TYPE", true);
				else if (stopIndex != clientContext.currentJob.stops.size() - 1)
					intent.putExtra("ADDRESS_SEARCH_ENROUTE_TYPE", true);
				startActivityForResult(intent, 10);
				break;
				
			case 1: // select on map
				Intent i = new Intent(this, AddressMapActivity.class);
				// The pickup pin is used only for the pickup. Every other stop, en route stops
				// included, gets the dropoff pin.
				i.putExtra("LOCATION_MARKER_DRAWABLE_RES_ID", 
						pickupType ? R.drawable.select_address_pin_pickup : R.drawable.select_address_pin_dropoff);
				i.putExtra("ADDRESS_SEARCH_STOP_INDEX", stopIndex);
				if (pickupType)
					i.putExtra("ADDRESS_SEARCH_PICKUP_TYPE", true);
				// A button name is set only for the pickup or the last stop. An en route stop gets
				// no ADDRESS_SEARCH_BUTTON_NAME extra.
				if (pickupType)
					i.putExtra("ADDRESS_SEARCH_BUTTON_NAME", 
							getString(R.string.selectAddressOnMap_pickupSelectButton));
				else if (stopIndex == clientContext.currentJob.stops.size() - 1)
					i.putExtra("ADDRESS_SEARCH_BUTTON_NAME", 
							getString(R.string.selectAddressOnMap_dropoffSelectButton));
				startActivityForResult(i, 10);
				break;
				
			case 2: // airport list
				Intent ip = new Intent(this, AirportListActivity.class);
				// The role extras follow the same rule as the address list case, so both pickers
				// see the same flags.
				ip.putExtra("ADDRESS_SEARCH_STOP_INDEX", stopIndex);
				if (pickupType)
					ip.putExtra("ADDRESS_SEARCH_PICKUP_TYPE", true);
				else if (stopIndex != clientContext.currentJob.stops.size() - 1)
					ip.putExtra("ADDRESS_SEARCH_ENROUTE_TYPE", true);
				startActivityForResult(ip, 10);
				break;
		}
	}
	
	@Handler
	protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
		// Only a positive answer to the discard dialog closes the form. Other dialogs and other
		// buttons are ignored.
		if (event.getTag() != null && event.getTag().equals("JOB_DISCARD_CONFIRM")) {
			if (event.getType() == DialogEventType.POSITIVE_BUTTON)
				finish();
		}
	}
}
