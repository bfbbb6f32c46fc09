/*
 * Shows a list of addresses and waits for the item-click event of a CollectionFragment. The
 * clicked item is returned to the caller as a ShortAddress in the SELECTED_ADDRESS extra with
 * RESULT_OK, and the activity then closes.
 */
package com.telsaria.taxi.mobile.client.ui.activities.address;

import android.os.Bundle;

import com.google.inject.Inject;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.ui.fragments.list.CollectionFragment;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;

public class AddressListActivity extends RoboFragmentActivity {
	@Inject
	private ActivityEventBus bus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__address_list);
	}	
	
	@Handler
	protected void onCollectionItemClickEvent(CollectionFragment.OnCollectionItemClickEvent event) {
		// The launching intent is reused, so its extras, such as ADDRESS_SEARCH_STOP_INDEX, go
		// back to the caller with the address. The cast throws ClassCastException if the clicked
		// item is not a ShortAddress.
		getIntent().putExtra("SELECTED_ADDRESS", (ShortAddress) event.getItem());
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
