/*
 * Shows a searchable list of addresses that a ReceiveAddressListAction fetches; the action is
 * handed to the base collection fragment. When the view is created, the launching intent sets the
 * action's address type (P if the pickup extra is present, D otherwise), picks the header text,
 * wires the search button and starts the first load. A search stores the trimmed query on the
 * action, disables the button and reloads. refreshList re-enables the button and uses its disabled
 * state to decide whether to report network problems. The instance is retained, so each attach
 * re-points the injected delegator at the current activity.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.address.ReceiveAddressListAction;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientCollectionFragment;

import java.io.Serializable;

import roboguice.inject.InjectView;

public class AddressListFragment extends BaseClientCollectionFragment<ShortAddress> {

    private static final String LOG_TAG = AddressListFragment.class.getSimpleName();

    @Inject
    private ActivityDelegator delegator;

    @InjectView(tag = "searchAddressBar_searchEdit")
    private EditText searchEdit;
    @InjectView(tag = "searchAddressBar_searchButton")
    private ImageView searchButton;
    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    public AddressListFragment() {
        // This single action instance becomes the base class's `action`. Later code casts it back
        // to set the type and name before each load.
        super(new ReceiveAddressListAction());
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.v(LOG_TAG, "onAttach()");
        super.onAttach(activity);
        // A retained instance can be attached to a new activity after a configuration change, so
        // the delegator is re-pointed each time. The check skips this while the field is still
        // unset.
        if (delegator != null) {
            delegator.reattachActivity(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__address_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        ((ReceiveAddressListAction)action).addressType =
                getActivity().getIntent().hasExtra("ADDRESS_SEARCH_PICKUP_TYPE") ?
                        AddressSearchType.P : AddressSearchType.D;
        // Both helpers use the tagged views, so they run only after super.onViewCreated.
        initListeners();
        initViews();
        loadData();
    }

    @Override
    public View getItemView(Serializable entity, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the passed-in view is never reused.
        View view1 = View.inflate(getActivity(), R.layout.layout__item_address_list, null);
        TextView addressName = (TextView) view1.findViewById(R.id.addressListItem_addressNameView);
        addressName.setText(getFormattedAddress((ShortAddress) entity));
        // A boolean resource switches the font; the typeface is created from the asset path for
        // each row.
        if (getResources().getBoolean(R.bool.useCustomFont))
            addressName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path)));
        return view1;
    }

    /**
     * Subclasses can override this to change the row text without touching getItemView.
     */
    protected String getFormattedAddress(ShortAddress address) {
        return address.formattedAddress;
    }

    private void initViews(){
        // The pickup extra is checked first, then enroute. Any other intent gets the dropoff
        // header.
        if(getActivity().getIntent().hasExtra("ADDRESS_SEARCH_PICKUP_TYPE"))
            activityHeaderView.setText(R.string.addressList_pickupHeader);
        else if(getActivity().getIntent().hasExtra("ADDRESS_SEARCH_ENROUTE_TYPE"))
            activityHeaderView.setText(R.string.addressList_enrouteHeader);
        else activityHeaderView.setText(R.string.addressList_dropoffHeader);
    }

    private void initListeners() {

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ReceiveAddressListAction addressAction = (ReceiveAddressListAction) action;
                String addressName = searchEdit.getText().toString().trim();
                // For example, "  Main St " is sent as "Main St". Input of only spaces trims to
                // length 0, so the name is cleared to null.
                if (addressName.length() > 0)
                    addressAction.addressName = addressName;
                else addressAction.addressName = null;
                // The disabled button is the marker that refreshList reads to tell a
                // search-triggered load from other refreshes.
                searchButton.setEnabled(false);
                AddressListFragment.this.loadData();
                delegator.hideKeyboard(searchEdit);
            }
        });
    }

    @Override
    protected void refreshList() {
        super.refreshList();
        // A disabled button means a search started by the click handler has just finished, so the
        // flag now reflects that request.
        if (!searchButton.isEnabled() && ((ReceiveAddressListAction) action).networkProblems)
            Toast.makeText(getActivity(), R.string.networkProblems, Toast.LENGTH_LONG).show();
        // The button is re-enabled after every refresh, whatever started it, so the next search
        // can be made.
        searchButton.setEnabled(true);
    }
}
