/*
 * Adds a "change building number" step to the booking screen's address menu and carries it through
 * to the stored stop. openAddressMethodPopup shows a menu tagged "ADDRESS_METHOD_MENU" that
 * carries the stop index; choosing item 3 opens ChangeBuildingNumberDialogFragment with the stop's
 * address id and index. The dialog event handler takes the typed number and calls
 * changeBuildingNumber. That method runs ReceiveFormattedAddressAction on a background thread
 * behind a progress dialog and writes the returned formatted address back into the stop. The tag
 * strings link the steps, so they must match between where a dialog is shown and where its events
 * are handled.
 */
package com.telsaria.taxi.mobile.client.miiles.ui.fragments.booking;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.events.HandlerTag;
import com.telsaria.china.events.TagFilter;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.MenuDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.miiles.actions.address.ReceiveFormattedAddressAction;
import com.telsaria.taxi.mobile.client.miiles.ui.dialogs.ChangeBuildingNumberDialogFragment;
import com.telsaria.taxi.mobile.client.miiles.ws.pojo.FormattedAddressResponse;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ui.fragments.booking.MakeBookingFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.HashMap;
import java.util.Map;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MiilesMakeBookingFragment extends MakeBookingFragment {

    /**
     * Only used from the background thread in changeBuildingNumber.
     */
    @Inject
    private ActionExecutor actionExecutor;

    @Override
    public void openAddressMethodPopup(int stopIndex, boolean pickupType) {
        // stopIndex must be a valid index into the current job's stops.
        Stop stop = context.currentJob.stops.get(stopIndex);

        // Menu item ids: 0 - address list, 1 - select on map, 2 - airport list, 3 - change building number
        final MenuDialogFragment.MenuItem[] items;
        // Item 3 is offered only when the stop has an address that is not an airport, because the
        // follow-up step reads that address's id; when it is offered it comes first in the list.
        if (stop.address == null || stop.address.airport) {
            items = new MenuDialogFragment.MenuItem[]{
                    new MenuDialogFragment.MenuItem(0, R.string.makeBooking_addressMethod_addressList),
                    new MenuDialogFragment.MenuItem(1, R.string.makeBooking_addressMethod_selectOnMap),
                    new MenuDialogFragment.MenuItem(2, R.string.makeBooking_addressMethod_airportList)
            };
        } else {
            items = new MenuDialogFragment.MenuItem[]{
                    new MenuDialogFragment.MenuItem(3, getString(R.string.makeBooking_addressMethod_changeBuildingNumber)),
                    new MenuDialogFragment.MenuItem(0, R.string.makeBooking_addressMethod_addressList),
                    new MenuDialogFragment.MenuItem(1, R.string.makeBooking_addressMethod_selectOnMap),
                    new MenuDialogFragment.MenuItem(2, R.string.makeBooking_addressMethod_airportList)
            };
        }

        // The bundle rides along with the menu dialog so the click handler knows which stop was
        // chosen.
        Bundle data = new Bundle();
        data.putInt("STOP_INDEX", stopIndex);
        data.putBoolean("PICKUP_TYPE", pickupType);

        MenuDialogFragment.newInstance(R.string.makeBooking_addressMethodPopup_title, items, data).show(getFragmentManager(), "ADDRESS_METHOD_MENU");
    }

    /**
     * Handles clicks from the address-method menu; only item 3 is acted on in this method.
     */
    @HandlerTag("ADDRESS_METHOD_MENU")
    @Handler(filters = {@Filter(TagFilter.class)})
    protected void onMenuItemClickEvent(MenuDialogFragment.OnMenuItemClickEvent event) {
        Bundle data = event.getDialog().getData();
        int stopIndex = data.getInt("STOP_INDEX");
        data.getBoolean("PICKUP_TYPE");

        if (event.getId() == 3) {
            Bundle extras = new Bundle();
            // The address is non-null here because item 3 is offered only for a stop with an
            // address.
            extras.putString("ADDRESS_ID", context.currentJob.stops.get(stopIndex).address.id);
            extras.putInt("ADDRESS_SEARCH_STOP_INDEX", stopIndex);

            // The extras become the dialog's data and come back with its event next to the typed
            // "BUILDING_NUMBER".
            ChangeBuildingNumberDialogFragment.newInstance(R.string.makeBooking_changeBuildingNumberTitle,
                    R.string.makeBooking_changeBuildingNumber_okButton, R.string.makeBooking_changeBuildingNumber_cancelButton, extras)
                    .show(getFragmentManager(), "CHANGE_BUILDING_NUMBER");

        }
    }

    /**
     * Receives every dialog event, so the tag and event type are checked in code.
     */
    @Handler
    protected void onDialogEvent2(BaseDialogFragment.DialogEvent event) {
        String tag = event.getTag();
        DialogEventType eventType = event.getType();

        if (tag != null && tag.equals("CHANGE_BUILDING_NUMBER")) {
            if (eventType == DialogEventType.POSITIVE_BUTTON) {
                String number = (String) event.getData().get("BUILDING_NUMBER");

                // An empty or null number sends no request and leaves the stop as it is.
                if (StringUtils.isNotEmpty(number) && event.getData() != null) {
                    // The map is keyed by address field number, with only the building number
                    // entry filled in.
                    Map<Integer, String> addressFields = new HashMap<Integer, String>();
                    // Field 1 holds the building number
                    addressFields.put(1, number);

                    changeBuildingNumber(event.getData().getString("ADDRESS_ID"), addressFields, event.getData().getInt("ADDRESS_SEARCH_STOP_INDEX"));
                }
            }
        }
    }

    /**
     * Shows a progress dialog, runs the lookup off the main thread, then updates the stop on the
     * UI thread.
     */
    private void changeBuildingNumber(final String addressId, final Map<Integer, String> addressFields, final int stopIndex) {
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(R.string.makeBooking_changeBuildingNumberProgressTitle, R.string.makeBooking_changeBuildingNumberProgressMsg);
        dialogManager.post(progressDialogFragment, "CHANGE_BUILDING_NUMBER_PROGRESS");

        new AsyncTask<Void, Void, WsResponse<FormattedAddressResponse>>() {

            @Override
            protected WsResponse<FormattedAddressResponse> doInBackground(Void... params) {
                return actionExecutor.execute(new ReceiveFormattedAddressAction(addressId, addressFields));
            }

            @Override
            protected void onPostExecute(final WsResponse<FormattedAddressResponse> result) {
                // The progress dialog is dismissed before the activity check, so it closes even
                // when the fragment has been detached.
                dialogManager.dismiss("CHANGE_BUILDING_NUMBER_PROGRESS");

                // With no activity the fragment is detached, so no toasts are shown and no views
                // are updated.
                if (getActivity() == null) {
                    return;
                }

                // A null response or a null value counts as a network problem; INVALID_REQUEST
                // shows its own toast, and any other status besides OK does nothing.
                if (result != null && result.value != null) {
                    if (result.value.status == ResponseStatus.INVALID_REQUEST) {
                        Toast.makeText(getActivity(), R.string.makeBooking_changeBuildingNumberInvalidRequest, Toast.LENGTH_LONG).show();
                    } else if (result.value.status == ResponseStatus.OK) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty formatted address leaves the stop unchanged.
                                if (StringUtils.isNotEmpty(result.value.formattedAddress)) {
                                    Stop stop = context.currentJob.stops.get(stopIndex);

                                    stop.address.formattedAddress = result.value.formattedAddress;
                                    // The stop's whole fields map is replaced by the one holding
                                    // only entry 1.
                                    stop.address.fields = addressFields;

                                    // Redraws the booking views so the new address text appears.
                                    updateViews();
                                }
                            }
                        });
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.makeBooking_changeBuildingNumberNetworkProblemsMsg, Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null);
    }
}
