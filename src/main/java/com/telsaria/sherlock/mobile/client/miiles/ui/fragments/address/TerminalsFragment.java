/*
 * Shows an airport's terminals from a list the caller supplies, with no request, and turns a
 * tapped terminal into either a pickup details step or a returned result. Instances come from the
 * static provider, which the static block fills before newInstance can run. The terminals and
 * airport caption are retained across recreation. The tap path and onCreateNewTransportStop leave
 * the screen the same way: onBackPressed when exactly one back-stack entry exists, otherwise
 * finishing the activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class TerminalsFragment extends BaseAddressListModalFragment {

    /**
     * This stays null unless static injection ran with a ClientAppScope, and newInstance calls
     * get() on it.
     */
    @Inject
    protected static Provider<TerminalsFragment> provider;

    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;

    @Retain
    protected String airportCaption;
    /**
     * The list is shown exactly as passed in, with no filtering or reload.
     */
    @Retain
    protected List<Address> terminals;

    static {
        // Class initialization runs this before any static method, so the provider is in place
        // before newInstance uses it.
        MetaHelper.injectStatic(TerminalsFragment.class);
    }

    public static TerminalsFragment newInstance(CustomerType customerType,
                                                AddressSearchType addressSearchType,
                                                List<Address> terminals,
                                                String airportCaption) {
        TerminalsFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.airportCaption = airportCaption;
        fragment.terminals = terminals;
        return fragment;
    }

    @Override
    public void performLoadData() {
        // There is no guard and no request. Each call resets the adapter to the retained list.
        setData(terminals);
    }

    @Override
    public CharSequence getToolbarTitle() {
        // Building the title also switches the toolbar font to normal style, as a side effect of
        // this getter.
        searchToolbarView.setFontTextStyle(Typeface.NORMAL);
        return UiHelper.getParentAddressToolbarTitle(getContext(),
                getString(R.string.addressesFragment_terminals), airportCaption);
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public void onRecyclerItemClick(Address item) {
        Logger.INSTANCE.d("Item click: show flight details");
        startFlightDetailsActivity(item);
    }

    public void startFlightDetailsActivity(final Address address) {
        // Details open only for a pickup search whose back stack does not hold exactly one entry.
        // For example, a PICKUP search with two entries opens address details, while a PICKUP
        // search with one entry, or any other search type, returns the terminal.
        if (addressSearchType == AddressSearchType.PICKUP && getFragmentManager().getBackStackEntryCount() != 1) {
            startAddressDetailsActivity(address);
        } else {
            Logger.INSTANCE.i("startFlightDetailsActivity: back with result - OK");
            Intent result = new Intent();
            result.putExtra("ADDRESS", address);
            getActivity().setResult(Activity.RESULT_OK, result);
            // With exactly one back-stack entry the result is set and Back is pressed; any other
            // count finishes the activity.
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                getActivity().onBackPressed();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreateNewTransportStop(CustomerType ct, Address address, int resultCode) {
        // super runs first, then the screen closes by the same back-stack rule as the tap path.
        super.onCreateNewTransportStop(ct, address, resultCode);
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            getActivity().onBackPressed();
        } else {
            getActivity().finish();
        }
    }
}
