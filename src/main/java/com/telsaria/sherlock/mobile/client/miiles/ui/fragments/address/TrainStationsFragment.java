/*
 * Shows train stations loaded through addressSearchModel for the current customer and search type,
 * and turns a chosen station into either a pickup step or a returned result. Instances come from a
 * static provider set in the static block. A load is requested only while the adapter is empty, or
 * from the empty-state button. onTaskSucceeded fills the list from an OK, non-empty response.
 * onServiceAvailable receives the chosen station: pickup searches go to
 * startAddressDetailsActivity, and others set RESULT_OK and press Back, which also follows
 * onCreateNewTransportStop.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class TrainStationsFragment extends BaseAddressListModalFragment {

    /**
     * This stays null unless static injection ran with a ClientAppScope, and newInstance calls
     * get() on it.
     */
    @Inject
    protected static Provider<TrainStationsFragment> provider;

    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;

    static {
        // Class initialization runs this before newInstance can use the provider.
        MetaHelper.injectStatic(TrainStationsFragment.class);
    }

    public static TrainStationsFragment newInstance(CustomerType customerType,
                                                    AddressSearchType addressSearchType) {
        TrainStationsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public CharSequence getToolbarTitle() {
        return getString(R.string.addressesFragment_trainStations);
    }

    @Override
    public void performLoadData() {
        // A non-empty adapter means stations are already listed, so no second request goes out.
        // The request is scoped by both customerType and addressSearchType.
        if (adapter.getItemCount() == 0) {
            addressSearchModel.loadTrainStations(customerType, addressSearchType);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        switch (taskId) {
            // train stations loaded
            case C.tasks.LOAD_TRAIN_STATION_LIST: {
                AddressHierarchyResponse response = (AddressHierarchyResponse) result.value;
                // A non-OK status or an empty address list leaves the adapter unchanged, keeping
                // the empty state and its retry button.
                if (response.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(response.addresses)) {
                    setData(response.addresses);
                }
                // super runs whether or not data was set, so the base handling always completes
                // for this task.
                super.onTaskSucceeded(result, taskId);
                break;
            }
            default:
                super.onTaskSucceeded(result, taskId);
                break;
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The retry repeats the request with the same two values and skips the
                // adapter-count check.
                addressSearchModel.loadTrainStations(customerType, addressSearchType);
            }
        };
    }

    @Override
    public void onServiceAvailable(CustomerType ct, Address address) {
        // The ct argument is not used; only the station is passed on.
        startTrainStationDetailsActivity(address);
    }

    private void startTrainStationDetailsActivity(Address address) {
        // There is no back-stack check here, unlike TerminalsFragment. A PICKUP search always
        // opens address details, and any other search type always returns the station.
        if (addressSearchType == AddressSearchType.PICKUP) {
            startAddressDetailsActivity(address);
        } else {
            Logger.INSTANCE.i("startTrainStationDetailsActivity: back with result - OK");
            Intent result = new Intent();
            result.putExtra("ADDRESS", address);
            // The result is set before Back is pressed, so it is in place if Back ends the
            // activity.
            getActivity().setResult(Activity.RESULT_OK, result);
            // onBackPressed pops the top back-stack entry if there is one, so the activity closes
            // only when none remains.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreateNewTransportStop(CustomerType ct, Address address, int resultCode) {
        // super runs first, then Back is pressed, with no back-stack count check.
        super.onCreateNewTransportStop(ct, address, resultCode);
        getActivity().onBackPressed();
    }

}
