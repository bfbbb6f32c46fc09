/*
 * Lists airports fetched by a ReceiveAirportListAction and resolves a tapped airport into either
 * one of its terminals or the airport itself. A tap loads the terminals in a background task
 * behind a non-cancelable progress dialog. When the status is OK and terminals exist, a list
 * dialog is shown with the airport stored in its arguments; when the list is empty, the airport is
 * published directly as a CheckedAirportEvent. The list dialog's buttons come back through
 * onDialogEvent, matched by tag: positive publishes the chosen terminal, negative publishes the
 * stored airport. The instance is retained, so both injected helpers are re-pointed at each new
 * activity.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.ListDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.ui.fragments.list.CollectionFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.address.ReceiveAirportListAction;
import com.telsaria.taxi.mobile.client.actions.address.ReceiveTerminalListAction;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientCollectionFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;

import java.io.Serializable;

import net.engio.mbassy.listener.Handler;

import roboguice.inject.InjectView;

public class AirportListFragment extends BaseClientCollectionFragment<ShortAddress> {

    private static final String LOG_TAG = AirportListFragment.class.getSimpleName();

    @Inject
    private ActivityDelegator delegator;
    @Inject
    private DialogManager dialogManager;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;

    public AirportListFragment() {
        super(new ReceiveAirportListAction());
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.v(LOG_TAG, "onAttach()");
        super.onAttach(activity);
        // Both helpers hold the activity, so after a configuration change the retained fragment
        // moves them to the new activity. Null checks skip fields not yet injected.
        if (delegator != null) {
            delegator.reattachActivity(activity);
        }
        if (dialogManager != null) {
            dialogManager.reattachActivity(activity);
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
        return inflater.inflate(R.layout.fragment__airport_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews sets the header from the intent before the base class starts fetching
        // airports.
        loadData();
    }

    @Override
    public View getItemView(Serializable entity, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the font is applied when the boolean resource
        // enables it.
        View view1 = View.inflate(getActivity(), R.layout.layout__item_address_list, null);
        TextView addressName = (TextView) view1.findViewById(R.id.addressListItem_addressNameView);
        addressName.setText(getFormattedAddress((ShortAddress) entity));
        if (getResources().getBoolean(R.bool.useCustomFont))
            addressName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_path)));
        return view1;
    }

    protected String getFormattedAddress(ShortAddress address) {
        return address.formattedAddress;
    }

    protected void initViews() {
        // Pickup is checked before enroute, and any other intent gets the dropoff header.
        if(getActivity().getIntent().hasExtra("ADDRESS_SEARCH_PICKUP_TYPE")) {
            activityHeaderView.setText(R.string.addressList_pickupHeader);
        }
        else if (getActivity().getIntent().hasExtra("ADDRESS_SEARCH_ENROUTE_TYPE")) {
            activityHeaderView.setText(R.string.addressList_enrouteHeader);
                }
        else {
            activityHeaderView.setText(R.string.addressList_dropoffHeader);
        }
    }

    /**
     * The bus calls this for item clicks; the clicked ShortAddress gives both the id for the
     * request and the object kept for later events.
     */
    @Handler
    protected void onCollectionItemClickEvent(CollectionFragment.OnCollectionItemClickEvent event) {
        loadTerminals(((ShortAddress) event.getItem()).id, (ShortAddress)event.getItem());
    }

    private void loadTerminals(final String airportId, final ShortAddress airport) {
        ProgressDialogFragment terminalLoadProgressDialog = ProgressDialogFragment.newInstance(
                R.string.airportList_dialog_progress_getTerminals_title,
                R.string.airportList_dialog_progress_getTerminals_msg);
        // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it by the same
        // tag.
        terminalLoadProgressDialog.setCancelable(false);
        dialogManager.post(terminalLoadProgressDialog, "TERMINALS_LOAD_PROGRESS");
        // This is resolved on the main thread before the task starts. Only the pickup extra gives
        // P, so enroute searches use D.
        final AddressSearchType searchType = getActivity().getIntent().hasExtra("ADDRESS_SEARCH_PICKUP_TYPE") ?
                AddressSearchType.P : AddressSearchType.D;

        final AsyncTask<Void, Void, WsResponse<AddressSearchResponse>> loadTerminalsTask
                = new AsyncTask<Void, Void, WsResponse<AddressSearchResponse>>() {

           @Override
            protected WsResponse<AddressSearchResponse> doInBackground(Void... params) {
               // Runs off the main thread; the airport id, its formatted address and the search
               // type form the terminal request.
               return delegator.executeAction(new ReceiveTerminalListAction(airportId, airport.formattedAddress,
                       searchType));
            }

           @Override
           protected void onPostExecute(WsResponse<AddressSearchResponse> result) {
               // The progress dialog is dismissed first, so it closes on every outcome, including
               // a failed check.
               dialogManager.dismiss("TERMINALS_LOAD_PROGRESS");
               // Statuses are inspected only when checkWsResult returns true. Statuses other than
               // INVALID_REQUEST and OK show nothing here.
               if (delegator.checkWsResult(result)) {
                   if(result.value.status == ResponseStatus.INVALID_REQUEST){
                       Toast.makeText(getActivity(), R.string.airportList_toast_getTerminalsInvalidRequest_msg,
                               Toast.LENGTH_LONG).show();
                   }
                   else if(result.value.status == ResponseStatus.OK){
                       // The Runnable is run at once on the main thread; it is not posted or
                       // scheduled.
                       new Runnable(){
                           @Override
                           public void run() {
                               // With no terminals there is nothing to choose from, so the airport
                               // itself is published as the selection.
                               if(ArrayUtils.isNotEmpty(result.value.addresses)) {
                                   Bundle args = new Bundle();
                                   // The airport travels in the dialog arguments so that the skip
                                   // button can still return it through onDialogEvent.
                                   args.putSerializable("SELECTED_AIRPORT", airport);
                                   ListDialogFragment terminalsListDialog = ListDialogFragment.newInstance(
                                           getString(R.string.airportList_dialog_getTerminalsSelectFromList_title),
                                           result.value.addresses,
                                           getString(R.string.airportList_dialog_getTerminalsSelectFromList_ok_button),
                                           getString(R.string.airportList_dialog_getTerminalsSelectFromList_skip_button),
                                           args);
                                   // This tag must match the check in onDialogEvent, or the button
                                   // results are dropped.
                                   dialogManager.post(terminalsListDialog, "SELECT_ADDRESS_FROM_LIST");
                               }
                               else
                                   bus.publish(new CheckedAirportEvent(airport));
                           }
                       }.run();
                   }
               }

           }
        };
        // The task runs with no parameters; doInBackground ignores them.
        loadTerminalsTask.execute(null, null);
    }

    @Handler
    protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
        String tag = event.getTag();
        DialogEventType eventType = event.getType();

        // Events without a tag, or with another tag, are ignored, including those from the
        // progress dialog.
        if (tag != null) {
            if (tag.equals("SELECT_ADDRESS_FROM_LIST")) {
                if (eventType == DialogEventType.POSITIVE_BUTTON) {
                    // The positive button publishes the terminal the dialog stored under its
                    // checked-item key.
                    bus.publish(new CheckedAirportEvent((ShortAddress)event.getData().get("CHECKED_ITEM_LIST_DIALOG")));
                }
                else if (eventType == DialogEventType.NEGATIVE_BUTTON){
                    // The skip button publishes the airport that was put into the dialog arguments
                    // in loadTerminals.
                    bus.publish(new CheckedAirportEvent((ShortAddress)event.getData().getSerializable("SELECTED_AIRPORT")));
                }
            }
        }
    }

    /**
     * Bus payload with the final choice, which is either a terminal or the airport when there are
     * no terminals or the user skips.
     */
    public static class CheckedAirportEvent{
        public ShortAddress address;
        public CheckedAirportEvent(ShortAddress address){
            this.address = address;
        }
    }
}
