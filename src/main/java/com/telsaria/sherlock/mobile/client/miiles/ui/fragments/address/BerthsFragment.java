/*
 * Shows the given list of terminal addresses under a two-line toolbar title and, on a click,
 * either returns the address to the calling activity or opens the ship-terminal details screen.
 * Instances come from the injected static provider through newInstance, which sets the customer
 * type, search type, list and caption. performLoadData only hands the stored list to the filter
 * adapter, so nothing is fetched here. Item clicks skip the restriction and service checks of the
 * base class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Berths list.
 */
@Producer
public class BerthsFragment extends BaseAddressListModalFragment {

    /**
     * Details screen class opened when the click does not return a result directly.
     */
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    /**
     * Static, so it is filled by MetaHelper.injectStatic in the static block, which runs when the
     * class is initialised and before newInstance can use it.
     */
    @Inject
    protected static Provider<BerthsFragment> provider;

    @Retain
    protected String terminalCaption;

    @Retain
    protected List<Address> terminals;

    static {
        // Runs once per class load, before any call to newInstance.
        MetaHelper.injectStatic(BerthsFragment.class);
    }

    public static BerthsFragment newInstance(CustomerType customerType,
                                             AddressSearchType addressSearchType,
                                             List<Address> terminals,
                                             String terminalCaption) {
        // Fields are set directly, not through arguments. Terminals and caption are kept in the
        // saved-state bundle, so a fragment rebuilt after the process was killed still has them.
        BerthsFragment fragment = provider.get();
        // The base class's retained fields are set here, since this factory takes no arguments
        // bundle.
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        fragment.terminalCaption = terminalCaption;
        fragment.terminals = terminals;
        return fragment;
    }

    @Override
    public void setSearchToolbarView() {
        super.setSearchToolbarView();
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
    }

    @Override
    public void performLoadData() {
        // The adapter receives the list given to newInstance; a null list is passed through as is.
        setData(terminals);
    }

    @Override
    public CharSequence getToolbarTitle() {
        // Besides returning the title, this resets the toolbar font style; it is called from
        // setSearchToolbarView, where searchToolbarView is known to be non-null.
        searchToolbarView.setFontTextStyle(Typeface.NORMAL);
        // Example: a caption of "North" produces the berths label, a line break, then "North"; a
        // null caption is appended as the text "null".
        return getContext().getString(R.string.addressesFragment_berths) + "\n" + terminalCaption;
    }

    @Override
    public void onRecyclerItemClick(Address address) {
        Logger.INSTANCE.d("Item click: show ship terminal details");
        startShipTerminalDetailsActivity(address);
    }

    /**
     * With exactly one back stack entry the address is returned to the caller; with zero or two or
     * more entries the details screen opens instead.
     */
    public void startShipTerminalDetailsActivity(Address address) {
        // single back stack entry: return the selected address to the calling activity
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            // The result is recorded before onBackPressed, so it is already set when back handling
            // runs.
            Logger.INSTANCE.i("startShipTerminalDetailsActivity: back with address and result - OK");
            Intent backIntent = new Intent();
            backIntent.putExtra("ADDRESS", address);
            getActivity().setResult(Activity.RESULT_OK, backIntent);
            getActivity().onBackPressed();
        } else {
            // DATE and NOTES_FOR_DRIVER are forwarded from the host activity's intent, and
            // ADDRESS_TYPE carries the current search type.
            Logger.INSTANCE.i("startShipTerminalDetailsActivity: open ship terminal details screen");
            Intent intent = new Intent(getActivity(), shipTerminalDetailsActivityClass);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("ADDRESS", address);
            intent.putExtra("ADDRESS_TYPE", addressSearchType);
            intent.putExtra("DATE", getActivity().getIntent().getSerializableExtra("DATE"));
            intent.putExtra("NOTES_FOR_DRIVER", getActivity().getIntent().getStringExtra("NOTES_FOR_DRIVER"));
            startActivity(intent);
            ActivityAnimationUtils.startActivityInUp(getActivity());
        }
    }
}
