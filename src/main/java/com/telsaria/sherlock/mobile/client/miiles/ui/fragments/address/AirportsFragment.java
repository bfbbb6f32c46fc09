/*
 * Embeds the airport list inside another screen rather than as its own modal. It hides the search
 * toolbar, turns off nested scrolling and shows a header row. Every airport click is reported to
 * the OnSpecialAddressesActionListener passed to newInstance. Terminals open in a separate
 * BaseActionActivity started for CREATE_NEW_STOP, instead of being swapped in place, and a new
 * transport stop is delivered straight to the host SelectAddressActivity's onActivityResult.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;

import java.util.ArrayList;
import java.util.List;

public class AirportsFragment extends AirportsModalFragment {

    public AirportsFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public AirportsFragment(CustomerType customerType, AddressSearchType addressSearchType) {
        super(customerType, addressSearchType);
    }

    public static AirportsFragment newInstance(CustomerType customerType,
                                               AddressSearchType addressSearchType,
                                               SelectSpecialAddressesFragment.OnSpecialAddressesActionListener onAirportClickListener) {
        AirportsFragment fragment = new AirportsFragment(customerType, addressSearchType);
        // The listener is set only here; creating the fragment through the no-argument constructor
        // leaves it null.
        fragment.onAirportClickListener = onAirportClickListener;
        return fragment;
    }

    @Override
    public RecyclerView.Adapter initAdapter() {
        return new AirportsAdapter(customerType, addressSearchType, true, itemSelectedListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchToolbarView.setVisibility(View.GONE);
        // With nested scrolling off, the list scrolls together with the parent screen instead of
        // on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    public void startFlightDetailsActivity(Address address) {
        // The listener is notified for every search type. A pickup additionally opens the address
        // details.
        if (addressSearchType != AddressSearchType.PICKUP) {
            onAirportClickListener.onAirportClicked(address);
        } else {
            onAirportClickListener.onAirportClicked(address);
            startAddressDetailsActivity(address);
        }
    }

    @Override
    public void onCreateNewTransportStop(CustomerType customerType,
                                         Address address,
                                         int resultCode) {
        Logger.INSTANCE.i("onCreateNewTransportStop: back with result - OK");

        // The stop is marked as already arrived, with no arrival time and a pickup delay of zero.
        ArrivalDetails arrivalDetails = new ArrivalDetails();
        arrivalDetails.arrived = Boolean.TRUE;
        arrivalDetails.arrivalTime = null;
        arrivalDetails.pickupTimeDelay = 0;

        Stop stop = new Stop(address);
        stop.arrivalDetails = arrivalDetails;

        final Intent intent = new Intent();
        intent.putExtra("NEW_STOP", stop);
        intent.putExtra("CUSTOMER_TYPE", customerType);

        ((SelectAddressActivity) getActivity()).onActivityResult(C.requests.CREATE_NEW_STOP, resultCode, intent);
    }

    @Override
    public void showTerminalsFragment(List<Address> addresses, String parentAddressName) {
        Logger.INSTANCE.i("showTerminalsFragment");

        // The target activity picks its content from FRAGMENT_CONTENT_TAG "TERMINALS_FRAGMENT".
        // The addresses are copied into an ArrayList so they can travel as a Serializable extra.
        // Because the activity starts it, the result arrives in the activity's onActivityResult
        // with CREATE_NEW_STOP.
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "TERMINALS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", addressSearchType);
        intent.putExtra("TERMINALS", new ArrayList(addresses));
        intent.putExtra("PARENT_ADDRESS_NAME", parentAddressName);
        getActivity().startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    @Override
    public void finishActivityIfBackStackEmpty() {

    }

}
