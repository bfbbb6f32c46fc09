/*
 * A map screen where the user drags a pin to choose an address, which is sent back to the caller
 * as an "ADDRESS" extra with RESULT_OK. The back button and the search button both cancel instead.
 * Once the map is ready, recent addresses are loaded and only those without a favourite name are
 * drawn. Dragging disables the confirm button and hides the header. The next
 * SEARCH_ADDRESS_BY_POSITION result either sets currentAddress or switches to the restricted
 * state. On confirm, addresses whose source is MANUAL go to addManualAddress, and the edited
 * result is picked up in onActivityResult. currentAddress, confirmAddressLayout and myPositionPin
 * are shared with the base class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseSearchAddressOnMapActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

@Producer
public class SearchFavouriteAddressOnMapActivity extends BaseSearchAddressOnMapActivity {

    /**
     * Filled by the _Metacode's applyFindViews from the window's views, so it stays null until the
     * layout is set and views are bound.
     */
    @FindView
    protected LinearLayout headerLayout;
    @FindView
    protected GradientToolbarView toolbarView;

    @Override
    public void initViews() {
        // The layout must be in the window before super.initViews() runs, because headerLayout and
        // toolbarView are looked up in the decor view.
        setContentView(R.layout.activity__search_favourite_address_on_map);
        super.initViews();

        toolbarView.setTitle(R.string.searchFavouriteAddressOnMapActivity_toolbarTitle);
        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar back button click");
                // The result is set before finish() so the caller sees RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // always disabled at start
        confirmAddressLayout.setMainButtonEnabled(false);
    }

    @Override
    public void updateCustomerTypeViews(CustomerType customerType) {
        super.updateCustomerTypeViews(customerType);
        toolbarView.setCustomerTypeColor(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    @Override
    public SearchAddressOnMapFragment initMapFragment(GoogleMapOptions options) {
        return SearchAddressOnMapFragment.newInstance(options);
    }

    @Override
    public void onSearchAddressButtonClick() {
        // On this screen the search button does not open a search; it cancels and returns to the
        // caller.
        Logger.INSTANCE.i("onSearchAddressButtonClick: back");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Address details are never opened from this screen.
     */
    @Override
    public void startAddressDetailsActivity(Address address) {
        // no-op
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Tasks C.tasks.SEARCH_ADDRESS_BY_POSITION and C.tasks.CHECK_AVAILABLE_SERVICES skip the base class start handling. Every other id still reaches it.
        switch (taskId) {
            case C.tasks.SEARCH_ADDRESS_BY_POSITION:
            case C.tasks.CHECK_AVAILABLE_SERVICES:
                return;
            default:
                super.onTaskStarted(taskId);
        }
    }

    /**
     * This screen never shows a greeting, so both greeting hooks do nothing.
     */
    @Override
    public void hideGreetingTextView() {
        // no-op
    }

    @Override
    public void showGreetingTextView(String greetingText) {
        // no-op
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            case C.tasks.SEARCH_ADDRESS_BY_POSITION: {
                // The result value of this task is expected to be an AddressSearchResponse.
                Address address = ((AddressSearchResponse) result.value).address;
                // A restricted address leaves currentAddress unchanged, so confirming still uses
                // the last allowed address.
                if (address.source == AddressSource.RESTRICTED_INTERNAL_ADDRESS) // if source of address is restricted...
                    setRestrictedAddressState();

                else {
                    setCurrentAddress(address);
                    // If the pin is still raised, the button stays disabled with the search text
                    // set in onStartDragMap.
                    if (!myPositionPin.isPinUpped()) { // if pin down
                        confirmAddressLayout.setMainButtonEnabled(true);
                        confirmAddressLayout.setMainButtonText(R.string.searchAddressOnMap_confirmAddress);
                    }
                }
                break;
            }
            case C.tasks.LOAD_RECENT_ADDRESS_FROM_DB: {
                // only addresses that have no favourite name yet
                ArrayList<RecentAddress> recentAddresses = Lists.newArrayList(Iterables.filter(((GetRecentAddressResponse) result.value).addresses, new Predicate<RecentAddress>() {
                    @Override
                    public boolean apply(RecentAddress a) {
                        // A null or empty favouriteName keeps the address. One already named, for
                        // example "Home", is dropped from the map.
                        return StringUtils.isEmpty(a.favouriteName);
                    }
                }));
                getMapFragment().addRecentAddressesOnMap(recentAddresses);
                break;
            }
            default:
                super.onTaskSucceeded(result, taskId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path in this class goes through here, so each close slides out to the right
        // after the base finish.
        ActivityAnimationUtils.finishActivityOutRight(this);
    }

    @Override
    public void onSetPickupLocationButtonClick(View view) {
        // With no address resolved yet, the click does nothing.
        if (currentAddress != null) {
            if (currentAddress.source == AddressSource.MANUAL) {
                // Manual addresses do not finish here; the screen waits for the ADD_MANUAL_ADDRESS
                // result in onActivityResult.
                addManualAddress(currentAddress);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ADDRESS", currentAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request C.requests.ADD_MANUAL_ADDRESS returns the address inside a "data" bundle, with its caption in a
            // separate "TEXT" extra. The caption overwrites the address's own caption before it is
            // returned.
            case C.requests.ADD_MANUAL_ADDRESS: {
                // A cancelled result or null data leaves the screen open with its current state.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    Address address = (Address) bundle.getSerializable("ADDRESS");
                    currentAddress = address;
                    if (currentAddress != null) {
                        currentAddress.caption = data.getStringExtra("TEXT");
                        Intent resultData = new Intent();
                        resultData.putExtra("ADDRESS", currentAddress);
                        setResult(RESULT_OK, resultData);
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }
        // The base class sees every result, including ADD_MANUAL_ADDRESS, after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStartDragMap(int gpsState) {
        super.onStartDragMap(gpsState);
        confirmAddressLayout.setMainButtonEnabled(false);
        confirmAddressLayout.setMainButtonText(R.string.mainActivity_searchForAddress);
        // Slides the header up by the toolbar's height and fades it out over 300 ms; onStopDragMap
        // reverses both.
        headerLayout.animate().translationY(-toolbarView.getHeight()).alpha(0).setDuration(300).start();
    }

    @Override
    public void onStopDragMap() {
        super.onStopDragMap();
        headerLayout.animate().translationY(0).alpha(1).setDuration(300).start();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Recent addresses are requested only after the map exists, so addRecentAddressesOnMap has
        // a map to draw on.
        addressSearchModel.getRecentAddresses(getAddressSearchType(), customerType, true);
    }
}
