/*
 * Lets the user pick an address on a map held by an AddressMapFragment and returns it to the
 * caller in the SELECTED_ADDRESS extra. Each map change event replaces the cached addresses array
 * and shows its first entry. Tapping the address text returns that first entry. The list button
 * opens a dialog over all the entries, and a positive answer returns the checked one. A bound
 * PositionService gives the current location for the my-location button, and the binding is
 * released in onDestroy.
 */
package com.telsaria.taxi.mobile.client.ui.activities.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.inject.Inject;
import com.telsaria.china.app.FontManager;
import com.telsaria.china.events.ActivityEventBus;
import com.telsaria.china.services.LocalBinderServiceConnection;
import com.telsaria.china.services.PositionService;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.ListDialogFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.ui.fragments.address.AddressMapFragment;

import net.engio.mbassy.listener.Handler;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class AddressMapActivity extends RoboFragmentActivity {
	
	@Inject
	private ActivityEventBus bus;
	
	@Inject
	private FontManager fontManager;
	
	@InjectView(tag = "activity_header_view")
	private TextView activityHeaderView;
	
	@InjectView(tag = "selectAddressOnMap_myLocationButton")
	private ImageView myLocationButton;
	
	@InjectView(tag = "selectAddressOnMap_listImageButton")
	private ImageButton selectButton;
	
	@InjectView(tag = "selectAddressOnMap_addressView")
	private TextView addressTextView;
	 
	/**
	 * Bound in onCreate and unbound in onDestroy. The my-location handler checks its service field
	 * for null, so taps made before the service is connected do nothing.
	 */
	protected LocalBinderServiceConnection<PositionService> positionServiceConnection = null;
	/**
	 * Holds the latest addresses from the map, or null when the last map event had none. Empty
	 * results are stored as null, so every reader tests only for null.
	 */
	private ShortAddress[] addresses = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__select_address_on_map);
		if (getResources().getBoolean(R.bool.useCustomFont)) {
			fontManager.initAllInjectedViews(this, 
					Typeface.createFromAsset(getAssets(), getString(R.string.font_path)));
		}
		// RoboGuice injects the tagged views when the content view is set, so the font setup, the
		// listeners and the header text must all come after setContentView.
		initListeners();
		updateView();
		
		// The connected callback does nothing. The service is only read later, when the
		// my-location button is tapped.
		positionServiceConnection = new LocalBinderServiceConnection<PositionService>() {
			@Override
			public void onServiceConnected(PositionService service) {
			}
		};
		// BIND_AUTO_CREATE creates the service if it is not already running. The matching
		// unbindService call is in onDestroy.
		bindService(new Intent(this, PositionService.class), 
				positionServiceConnection, Context.BIND_AUTO_CREATE);
		
		// The map fragment is added only when it is absent. After a configuration change the
		// fragment manager restores the existing one, so adding it again would create a second
		// copy.
		if (getSupportFragmentManager().findFragmentById(R.id.map_layout) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.map_layout, new AddressMapFragment()).commit();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(positionServiceConnection);
	}
	private void updateView() {
		activityHeaderView.setText(R.string.selectAddressOnMap_header);
	}
	private void initListeners() {
		myLocationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (positionServiceConnection.service != null) {
					Location position = positionServiceConnection.service.getPosition();
					// A null position means there is no fix yet, so a toast is shown and the map
					// is not moved.
					if (position != null) {
						((AddressMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_layout))
								.gotoLocation(new LatLng(position.getLatitude(), position.getLongitude()));
					}
					else
						Toast.makeText(AddressMapActivity.this, 
								R.string.mapFragment_myPositionUnavailableMsg, Toast.LENGTH_LONG).show();
				}	
			}
		});
		
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addresses == null) {
					Toast.makeText(AddressMapActivity.this, R.string.selectAddressesOnMap_noAddresses, Toast.LENGTH_LONG).show();
				}
				else {
					// The SELECT_ADDRESS_FROM_LIST tag is what onDialogEvent matches to read the
					// checked index.
					ListDialogFragment.newInstance(R.string.searchAddressMapFragment_selectAddressDialog_title, 
								addresses, R.string.selectAddressesOnMap_dialog_selectFromList_ok_button, 
								R.string.selectAddressesOnMap_dialog_selectFromList_cancel_button)
							.show(getSupportFragmentManager(), "SELECT_ADDRESS_FROM_LIST");
				}
			}
		});
		
		addressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no addresses, finish(null) cancels the selection and closes the screen.
				finish(addresses != null ? addresses[0] : null);	
			}
		});
	}
	
	/**
	 * Puts the chosen address on the launching intent, so the caller also gets back the extras it
	 * put there. A null address gives RESULT_CANCELED with no data.
	 */
	protected void finish(ShortAddress address) {
		if (address != null) {
			getIntent().putExtra("SELECTED_ADDRESS", address);
			setResult(RESULT_OK, getIntent());
		}
		else
			setResult(RESULT_CANCELED);
		finish();
	}
	
	@Handler
	protected void onMapCompleteChangeEvent(AddressMapFragment.OnMapCompleteChangeEvent event) {
		if (ArrayUtils.isEmpty(event.addresses)) {
			addresses = null;
			addressTextView.setText(R.string.selectAddressesOnMap_noAddresses);
		}
		else {
			addresses = event.addresses;
			// Only the first address is shown, and it is the one that tapping the text returns.
			addressTextView.setText(addresses[0].formattedAddress);
		}	
	}
	
	@Handler
	protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
		if ("SELECT_ADDRESS_FROM_LIST".equals(event.getTag())) {
			if (event.getType() == DialogEventType.POSITIVE_BUTTON) {
				// The index comes from the dialog's data bundle and is used as a position in the
				// addresses array.
				finish(addresses[event.getData().getInt("CHECKED_ITEM_INDEX_LIST_DIALOG")]);
			}
		}
	}
}
