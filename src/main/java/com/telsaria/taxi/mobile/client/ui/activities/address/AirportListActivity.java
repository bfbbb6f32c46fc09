/*
 * Shows the airport list layout and waits for the CheckedAirportEvent from AirportListFragment. It
 * returns the checked address in SELECTED_ADDRESS with RESULT_OK, or RESULT_CANCELED when the
 * event holds none, and then closes.
 */
package com.telsaria.taxi.mobile.client.ui.activities.address;

import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.ui.fragments.address.AirportListFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class AirportListActivity extends RoboFragmentActivity {
	@Inject
	private ActivityEventBus bus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__airport_list);
	}
	
	@Handler
	protected void onCheckedAirportEvent(AirportListFragment.CheckedAirportEvent event) {
		// The address is put on the launching intent, so the caller's ADDRESS_SEARCH_STOP_INDEX
		// extra comes back together with it.
		if (event.address != null) {
			getIntent().putExtra("SELECTED_ADDRESS", event.address);
			setResult(RESULT_OK, getIntent());
		}	
		else
			setResult(RESULT_CANCELED);
		finish();
	}
}
