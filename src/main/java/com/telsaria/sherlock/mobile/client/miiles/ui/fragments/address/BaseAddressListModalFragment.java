/*
 * Shows a filterable list of addresses in a modal screen with a search toolbar, and turns a chosen
 * transport address into a new stop that is returned to the calling activity. Text typed in the
 * toolbar filters the adapter through searchByText. startAddressDetailsActivity either opens the
 * flight or train-station details screen at once, or first reads the last device location and asks
 * addressSearchModel whether that position is the transport address. The task callbacks then build
 * the stop from a meeting point, show the meeting-point chooser, or open the details screen, and
 * onActivityResult turns a details result into the stop. When the fragment is destroyed with an
 * empty back stack, the activity is finished.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.search.CheckTransportAddressByPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.FilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.SearchToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;
import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Base fragment for displaying lists of stops (addresses) in modal screen mode.
 */
public abstract class BaseAddressListModalFragment
        extends BaseRecyclerAddressFragment implements SearchToolbarView.OnQueryTextListener {

    /**
     * Task id checked in the task callbacks below. It must differ from the base class's
     * connection-check id (C.tasks.CHECK_AVAILABLE_SERVICES), because each override handles its own id first and passes every
     * other id to super.
     */
    private static final int CHECK_TRANSPORT_ADDRESS_BY_POSITION_TASK = C.tasks.CHECK_TRANSPORT_ADDRESS_BY_POSITION;

    /**
     * Current time, compared with the "DATE" extra in startAddressDetailsActivity; filled by
     * inject only when the scope is assignable to ChinaAppScope.
     */
    @Inject
    protected TimeProvider timeProvider;

    /**
     * Source of the last device location used for the position check.
     */
    @Inject
    protected LocationUtils locationUtils;

    /**
     * Details activity classes come from injection, so startTransportAddressDetailsActivity opens
     * whichever subclass the scope supplies.
     */
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;

    /**
     * Bound from R.id.search_toolbar; it stays null when the inflated view has no such id, which
     * onViewCreated checks for.
     */
    @FindView
    protected SearchToolbarView searchToolbarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached to the container by the
        // fragment manager, not here.
        View rootView = inflater.inflate(R.layout.fragment__modal_base_address_list, container, false);
        // The empty placeholder is attached to the root here, so it exists before the base class
        // decides whether to show the list or the placeholder.
        setEmptyView(inflater, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first: it tints the progress wheel and calls performLoadData, so the data is
        // set before the toolbar is configured.
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is optional; without it no search listener is installed and the list is
        // never filtered.
        if (searchToolbarView != null) {
            setSearchToolbarView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy, which has already unregistered from the search model and
        // released it if the activity is finishing.
        finishActivityIfBackStackEmpty();
    }

    /**
     * A back stack with zero entries means no fragment is left to return to, so the whole activity
     * is closed rather than leaving an empty screen.
     */
    public void finishActivityIfBackStackEmpty() {
        // check if fragment backstack is empty and finish activity if so
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    /**
     * Subclasses may override this and call super first (as BerthsFragment does); the title comes
     * from the subclass's getToolbarTitle at this point.
     */
    public void setSearchToolbarView() {
        searchToolbarView.setLeftButtonImageResource(R.drawable.ic_navigation_back);
        searchToolbarView.setTitle(getToolbarTitle());
        searchToolbarView.setColorScheme(getResources().getColor(com.telsaria.china.R.color.white),
                R.drawable.shape__search_view_cursor_white);
        searchToolbarView.setTextColor(getResources().getColor(R.color.white_text));
        searchToolbarView.setOnQueryTextListener(this);
        // The back button goes through the activity's onBackPressed, so it pops the fragment back
        // stack exactly like the device back key.
        searchToolbarView.setOnLeftActionButtonClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Search toolbar: back button click");
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.baseAddressFragment_emptyMessage);
    }

    public abstract CharSequence getToolbarTitle();

    /**
     * Submit and every text change both filter with the current text, so results narrow while
     * typing and a submit re-applies the same filter.
     */
    @Override
    public void onQueryTextSubmit(String query) {
        searchByText(query);
    }

    @Override
    public void onQueryTextChange(String newText) {
        searchByText(newText);
    }

    /**
     * Requires the adapter from initAdapter to be a FilterAdapter, otherwise the cast throws
     * ClassCastException; scrolling to 0 keeps the first filtered match in view.
     */
    public void searchByText(String query) {
        ((FilterAdapter)adapter).filter(query);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Replaces the adapter's full data set; requires the adapter to be a BaseFilterAdapter.
     */
    public void setData(List data) {
        ((BaseFilterAdapter)adapter).setData(data);
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.ic_empty_placeholder_search;
    }

    @Override
    public void setEmptyImage(View emptyView) {
        super.setEmptyImage(emptyView);
        // The placeholder image is tinted with the primary color of the retained customerType.
        ImageView emptyImageView = (ImageView)emptyView.findViewById(R.id.baseRecyclerFragment_emptyContainerImageView);
        emptyImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
    }

    /**
     * Handles the result of the transport address details screen: on RESULT_OK or C.results.CUSTOMER_TYPE_CHANGED
     * a new transport stop is returned to the calling activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);

        // Only request code C.requests.MEETING_POINTS with non-null data is handled here, and only for the two result
        // codes below. Anything else goes to super.
        if (requestCode == C.requests.MEETING_POINTS
                && data != null) {

            // This local shadows the customerType field; only the RESULT_OK branch copies the
            // field's value.
            CustomerType customerType;
            if (resultCode == Activity.RESULT_OK) {
                customerType = this.customerType;
            } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                // For C.results.CUSTOMER_TYPE_CHANGED the customer type comes from the returned intent, and it is null if that
                // extra is absent.
                customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");
            } else {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // The address is passed on as read; a missing "ADDRESS" extra yields null.
            Address newAddress = (Address) data.getSerializableExtra("ADDRESS");
            // The original result code is passed through, so the calling activity receives
            // RESULT_OK or the customer-type-changed code unchanged.
            onCreateNewTransportStop(customerType, newAddress, resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startAddressDetailsActivity(final Address parentAddress) {
        // The trip date comes from the host activity's intent and is null when that extra is
        // absent.
        Date date = (Date)getActivity().getIntent().getSerializableExtra("DATE");
        // Example: with DATE set to tomorrow and the current time today, after() is true and the
        // details screen opens without a location check; a null, past or equal date goes through
        // the location check instead.
        if (date != null && date.after(timeProvider.getDate())) {
            startTransportAddressDetailsActivity(parentAddress);
        } else {
            // The location lookup is asynchronous; only one of onSuccess or onError is expected to
            // run for it.
            locationUtils.getLastLocation(new LocationUtils.Callback<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Starts the position check; its outcome is handled in the task callbacks
                    // below under CHECK_TRANSPORT_ADDRESS_BY_POSITION_TASK.
                    addressSearchModel.checkTransportAddressByPosition(addressSearchType, customerType,
                            parentAddress, location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onError() {
                    // Without a location, the details screen is opened as if no check had been
                    // made, unless the user has left the list while the location was looked up.
                    if (getActivity() == null) {
                        return;
                    }
                    startTransportAddressDetailsActivity(parentAddress);
                }
            });
        }
    }

    /**
     * DATE and NOTES_FOR_DRIVER are copied from the host activity's intent, so the details screen
     * sees the same trip date and driver notes.
     */
    public void startTransportAddressDetailsActivity(Address parentAddress) {
        Logger.INSTANCE.i("startTransportAddressDetailsActivity");
        Intent intent = new Intent();
        if (JobHelper.isAirportAddress(parentAddress)) {
            intent.setClass(getActivity(), flightDetailsActivityClass);
        } else if (JobHelper.isTrainStationAddress(parentAddress)) {
            intent.setClass(getActivity(), trainStationDetailsActivityClass);
        }
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS", parentAddress);
        intent.putExtra("DATE", getActivity().getIntent().getSerializableExtra("DATE"));
        intent.putExtra("NOTES_FOR_DRIVER", getActivity().getIntent().getStringExtra("NOTES_FOR_DRIVER"));
        startActivity(intent);
        // Called after startActivity so the transition animation applies to the activity just
        // launched.
        ActivityAnimationUtils.startActivityInUp(getActivity());
    }

    /**
     * Builds a stop marked as already arrived, with no arrival time and zero pickup delay;
     * setResult only records the result, and it reaches the caller when the host activity
     * finishes.
     */
    public void onCreateNewTransportStop(CustomerType newCustomerType, Address newAddress, int resultCode) {
        Logger.INSTANCE.i("onCreateNewTransportStop: back with result - OK");
        ArrivalDetails arrivalDetails = new ArrivalDetails();
        arrivalDetails.arrived = true;
        arrivalDetails.arrivalTime = null;
        arrivalDetails.pickupTimeDelay = 0;
        Stop stop = new Stop(newAddress);
        stop.arrivalDetails = arrivalDetails;

        Intent backIntent = new Intent();
        backIntent.putExtra("NEW_STOP", stop);
        backIntent.putExtra("CUSTOMER_TYPE", newCustomerType);
        getActivity().setResult(resultCode, backIntent);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The position check shows a blocking progress dialog; every other id goes to super, which
        // hides the list while loading.
        if (taskId == CHECK_TRANSPORT_ADDRESS_BY_POSITION_TASK) {
            ((ActivityDialogProvider)getActivity()).showProgressDialog();
        } else {
            super.onTaskStarted(taskId);
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult actionResult, int taskId) {
        if (taskId == CHECK_TRANSPORT_ADDRESS_BY_POSITION_TASK) {
            ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
            CheckTransportAddressByPositionAction.Result result =
                    (CheckTransportAddressByPositionAction.Result)actionResult.value;
            // At the transport address, a meeting point is chosen automatically or by the user;
            // elsewhere, the regular details screen opens for the returned address.
            if (result.isCurrentPositionTransportAddress) {
                // A null result here means no meeting point could be picked automatically, and the
                // chooser dialog is shown instead.
                Address meetingPointAddress = JobHelper.getMeetingPointAddress(result.address,
                        true, result.meetingPoints, customerType);
                if (meetingPointAddress == null) { // show dialog with choice meeting point
                    JobHelper.showMeetingPointsSelectDialog(this, customerType, result.address,
                            result.isMeetingPointRequired, result.meetingPoints);
                } else {
                    // RESULT_OK makes the calling activity treat the automatic meeting point like
                    // a normal selection.
                    onCreateNewTransportStop(customerType, meetingPointAddress, Activity.RESULT_OK);
                }
            } else {
                startTransportAddressDetailsActivity(result.address);
            }
        } else {
            super.onTaskSucceeded(actionResult, taskId);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult actionResult, int taskId) {
        if (taskId == CHECK_TRANSPORT_ADDRESS_BY_POSITION_TASK) {
            ((ActivityDialogProvider)getActivity()).dismissProgressDialog();
            // With no result value, only the dialog is dismissed and the user stays on the list.
            if (actionResult.value != null) {
                CheckTransportAddressByPositionAction.Result result =
                        (CheckTransportAddressByPositionAction.Result)actionResult.value;
                // invoke ordinary transport address details screen
                startTransportAddressDetailsActivity(result.address);
            }
        } else {
            super.onTaskFailed(actionResult, taskId);
        }
    }
}
