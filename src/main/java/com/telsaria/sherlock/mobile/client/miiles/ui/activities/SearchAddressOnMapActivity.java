/*
 * Map screen for choosing a pickup, intermediate or drop-off address by moving a pin, built on
 * BaseSearchAddressOnMapActivity. Lookups by position (SEARCH_ADDRESS_BY_POSITION) are handled
 * here instead of by the base. A restricted result switches the screen to its restricted state.
 * Any other result becomes the current address and enables confirmation unless the pin is up, and
 * dragging the map disables it again. A confirmed address either goes to the base handling or
 * opens the select-address screen with a new Stop, and transport addresses can open a details
 * screen chosen by kind.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class SearchAddressOnMapActivity extends BaseSearchAddressOnMapActivity {

    @FindView
    protected GradientToolbarView toolbarView;

    /**
     * The three details screens are injected as classes and used as intent targets in
     * startAddressDetailsActivity.
     */
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;

    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;

    @Override
    public void initViews() {
        // The layout is set before super.initViews so the base setup finds its views.
        setContentView(R.layout.activity__search_address_on_map);

        super.initViews();
        // PICKUP and INTERMEDIATE have their own titles; every other search type, null included,
        // shows the drop-off title.
        if (getAddressSearchType() == AddressSearchType.PICKUP) {
            toolbarView.setTitle(R.string.searchAddressActivity_activityHeader_pickup);
        } else if (getAddressSearchType() == AddressSearchType.INTERMEDIATE) {
            toolbarView.setTitle(R.string.searchAddressActivity_activityHeader_intermediate);
        } else {
            toolbarView.setTitle(R.string.searchAddressActivity_activityHeader_dropoff);
        }
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                // Calls finish directly, so the slide-out animation in the finish override still
                // runs.
                finish();
            }
        });
        // The screen starts in search state with confirmation disabled until a position lookup
        // succeeds.
        myPositionPin.setSearchState();
        confirmAddressLayout.setMainButtonEnabled(false);
    }

    @Override
    public void updateCustomerTypeViews(CustomerType customerType) {
        super.updateCustomerTypeViews(customerType);

        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    /**
     * No greeting text is shown on this screen, so both greeting calls do nothing.
     */
    @Override
    public void hideGreetingTextView() {

    }

    @Override
    public void showGreetingTextView(String address) {

    }

    @Override
    public SearchAddressOnMapFragment initMapFragment(GoogleMapOptions mapOptions) {
        return SearchAddressOnMapFragment.newInstance(mapOptions);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Task C.tasks.SEARCH_ADDRESS_BY_POSITION skips the base handling, and is handled in onTaskSucceeded.
        if (taskId != C.tasks.SEARCH_ADDRESS_BY_POSITION) {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if (taskId != C.tasks.SEARCH_ADDRESS_BY_POSITION) {
            super.onTaskSucceeded(result, taskId);
        } else {
            // A result whose address comes from RESTRICTED_INTERNAL_ADDRESS is not made current;
            // the screen switches to the restricted state instead.
            Address currentAddress = ((AddressSearchResponse) result.value).address;
            if (currentAddress.source == AddressSource.RESTRICTED_INTERNAL_ADDRESS) {
                setRestrictedAddressState();
            } else {
                setCurrentAddress(currentAddress);
                // Confirmation is enabled only while the pin is not up, so a lookup that finishes
                // mid-drag leaves the button disabled.
                if (!myPositionPin.isPinUpped()) {
                    confirmAddressLayout.setMainButtonEnabled(true);
                    confirmAddressLayout.setMainButtonText(R.string.searchAddressOnMap_confirmAddress);
                }
            }
        }
    }

    @Override
    public void onSearchAddressButtonClick() {
        Logger.INSTANCE.i("onSearchAddressButtonClick: back");
        finish();
    }

    @Override
    public void onCreateNewStop(CustomerType customerType, Address destinationAddress) {
        // A null address is ignored and nothing opens.
        if (destinationAddress == null) {
            return;
        }

        // && binds tighter than ||, so this reads (PICKUP and transport) or ship terminal. For
        // example, a ship-terminal drop-off goes to the base handling, while a transport drop-off
        // opens the select-address screen.
        if (getAddressSearchType() == AddressSearchType.PICKUP && JobHelper.isTransportAddress(destinationAddress) ||
                JobHelper.isShipTerminalAddress(destinationAddress)) {
            super.onCreateNewStop(customerType, destinationAddress);
        } else {
            Logger.INSTANCE.i("onCreateNewStop: open select address screen");
            Stop newStop = new Stop(destinationAddress);
            // Driver notes are copied from the launching intent's NOTES_FOR_DRIVER extra onto the
            // new stop.
            newStop.notes = getIntent().getStringExtra("NOTES_FOR_DRIVER");
            Intent newIntent = new Intent(this, selectAddressActivityClass);
            newIntent.putExtra("CUSTOMER_TYPE", customerType);
            newIntent.putExtra("NEW_STOP", newStop);
            // With CLEAR_TOP and SINGLE_TOP, an existing select-address activity in the task is
            // brought forward with activities above it cleared, and it receives the stop as a new
            // intent instead of a new instance being created.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(newIntent);
        }
    }

    @Override
    public void startAddressDetailsActivity(final Address destinationAddress) {
        Logger.INSTANCE.i("Open transport details screen");

        Intent intent = new Intent();
        // Checked in order airport, train station, ship terminal; only the ship-terminal screen
        // also receives the search type.
        if (JobHelper.isAirportAddress(destinationAddress)) {
            intent.setClass(this, flightDetailsActivityClass);
        } else if (JobHelper.isTrainStationAddress(destinationAddress)) {
            intent.setClass(this, trainStationDetailsActivityClass);
        } else if (JobHelper.isShipTerminalAddress(destinationAddress)) {
            intent.setClass(this, shipTerminalDetailsActivityClass);
            intent.putExtra("ADDRESS_TYPE", getAddressSearchType());
        }
        intent.putExtra("ADDRESS", destinationAddress);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(this);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onStartDragMap(int reason) {
        super.onStartDragMap(reason);
        // Dragging disables confirmation and shows the search label until the next successful
        // position lookup turns it back on.
        confirmAddressLayout.setMainButtonEnabled(false);
        confirmAddressLayout.setMainButtonText(R.string.mainActivity_searchForAddress);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Recent addresses are requested only once the map is ready, for the current search and
        // customer type.
        addressSearchModel.getRecentAddresses(getAddressSearchType(), customerType, true);
    }
}
