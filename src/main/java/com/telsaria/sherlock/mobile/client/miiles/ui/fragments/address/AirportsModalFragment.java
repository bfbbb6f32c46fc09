/*
 * Lists airports for a customer type and search type, loading them only when the list is empty,
 * and routes a chosen airport by search type. For a pickup, an available airport triggers a
 * terminals load (LOAD_TERMINAL_LIST). One terminal goes to startFlightDetailsActivity, several
 * open TerminalsFragment in the activity's container, and none falls back to the parent airport.
 * Other search types return the airport to the caller under "ADDRESS" with RESULT_OK. The start
 * and failure callbacks of the terminals load skip the base handlers, so the list's progress state
 * is untouched during that lookup.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressHierarchyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class AirportsModalFragment extends BaseAddressListModalFragment {

    /**
     * Filled from ClientAppScope by AirportsModalFragment_Metacode, and null until that injection
     * runs.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;

    /**
     * This class never assigns it; AirportsFragment.newInstance sets it for that subclass.
     */
    protected SelectSpecialAddressesFragment.OnSpecialAddressesActionListener onAirportClickListener;

    public AirportsModalFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public AirportsModalFragment(CustomerType customerType, AddressSearchType addressSearchType) {
        // Delegating to this() keeps the no-argument path, and with it the base constructor,
        // running before the fields are set.
        this();
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    public static AirportsModalFragment newInstance(CustomerType customerType, AddressSearchType addressSearchType) {
        return new AirportsModalFragment(customerType, addressSearchType);
    }

    @Override
    public RecyclerView.Adapter initAdapter() {
        return new AirportsAdapter(customerType, addressSearchType, false, itemSelectedListener);
    }

    @Override
    public CharSequence getToolbarTitle() {
        return getString(R.string.addressesFragment_airports);
    }

    @Override
    public void performLoadData() {
        // Skipping the load when rows exist avoids a refetch when the view is rebuilt. The
        // empty-view retry button bypasses this check.
        if (adapter.getItemCount() == 0) {
            addressSearchModel.loadAirports(customerType, addressSearchType);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // task C.tasks.LOAD_TERMINAL_LIST loads the terminals of a selected airport
        if (taskId != C.tasks.LOAD_TERMINAL_LIST) {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Task C.tasks.LOAD_AIRPORT_LIST fills the list only with an OK, non-empty result, so an empty answer leaves the
        // current rows in place. The base handler still runs afterwards.
        if (taskId == C.tasks.LOAD_AIRPORT_LIST) {
            AddressHierarchyResponse serverResult = (AddressHierarchyResponse) result.value;

            if (serverResult.status == ResponseStatus.OK) {
                if (ArrayUtils.isNotEmpty(serverResult.addresses)) {
                    setData(serverResult.addresses);
                }
            }
            super.onTaskSucceeded(result, taskId);
        } else if (taskId != C.tasks.LOAD_TERMINAL_LIST) {
            super.onTaskSucceeded(result, taskId);
        } else {
            LoadRelatedAddressesResponse serverResult = (LoadRelatedAddressesResponse) result.value;

            // Example: with three terminals, showTerminalsFragment gets all three and the parent
            // caption. With one terminal, that terminal goes on. With an empty list, the parent
            // airport itself goes on. A non-OK status shows errorMessage through the host's
            // ActivityDialogProvider.
            if (serverResult.status == ResponseStatus.OK) {
                if (ArrayUtils.isNotEmpty(serverResult.addresses)) {
                    if (serverResult.addresses.size() == 1) {
                        startFlightDetailsActivity(serverResult.addresses.get(0));
                    } else {
                        showTerminalsFragment(serverResult.addresses, serverResult.parentAddress.getCaption());
                    }
                } else {
                    startFlightDetailsActivity(serverResult.parentAddress);
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(serverResult.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // A failed terminal load reaches no handler here, so the list stays as it is.
        if (taskId != C.tasks.LOAD_TERMINAL_LIST) {
            super.onTaskFailed(result, taskId);
        }
    }

    @Override
    public View.OnClickListener getEmptyButtonClickListener() {
        return new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // The retry always reloads, unlike performLoadData, which skips loading when rows
                // are present.
                addressSearchModel.loadAirports(customerType, addressSearchType);
            }
        };
    }

    /**
     * AirportsFragment overrides this method and also notifies its listener for every search type.
     */
    public void startFlightDetailsActivity(Address address) {
        if (addressSearchType != AddressSearchType.PICKUP) {
            Logger.INSTANCE.i("startFlightDetailsActivity: back with result - OK");

            final Intent intent = new Intent();
            intent.putExtra("ADDRESS", address);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        } else {
            startAddressDetailsActivity(address);
        }
    }

    @Override
    public void onCreateNewTransportStop(CustomerType customerType,
                                         Address address,
                                         int resultCode) {
        super.onCreateNewTransportStop(customerType, address, resultCode);
        // After the base handling, the back press closes this screen.
        getActivity().onBackPressed();
    }

    @Override
    public void onServiceAvailable(CustomerType customerType, Address address) {
        // A pickup first checks for terminals (task C.tasks.LOAD_TERMINAL_LIST). Other types take the airport as is.
        if (addressSearchType == AddressSearchType.PICKUP) {
            Logger.INSTANCE.i("onServiceAvailable: load terminals");
            addressSearchModel.loadTerminals(address);
        } else {
            startFlightDetailsActivity(address);
        }
    }

    public void showTerminalsFragment(List<Address> addresses, String parentAddressName) {
        Logger.INSTANCE.i("showTerminalsFragment");

        // Adding to the back stack lets back return to the airport list. commitAllowingStateLoss
        // lets the commit go through even when it happens after the activity has saved its state,
        // at the price of the transaction possibly being lost on restore.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit: the view slides
        // right-to-left going forward and left-to-right on back.
        ft.setCustomAnimations(
                R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl,
                R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr
        );
        ft.replace(R.id.baseActionActivity_fragmentContainer, TerminalsFragment.newInstance(customerType, addressSearchType, addresses, parentAddressName));
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

}
