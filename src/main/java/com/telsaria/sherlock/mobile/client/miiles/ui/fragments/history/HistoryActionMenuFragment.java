/*
 * Runs the follow-up actions for a booking chosen from history. It opens the action, hide, cancel,
 * feedback and survey screens, and starts cancellation-charge, quick-booking and share-link
 * requests through JobHistoryModel. Results come back two ways: screen results in
 * onActivityResult, keyed by request code, and model task callbacks, keyed by task id, which also
 * show and dismiss the host's progress dialog. A quick booking may pass through an as-directed
 * minutes screen, then AddressSearchModel lookups and a terminal or berth picker, before reaching
 * a details screen; retainContext carries the job through those steps and across recreation. The
 * host activity is cast to HistoryActionMenuListener, ActivityDialogProvider and
 * BaseFragmentActivity, so a host lacking one fails with ClassCastException on that path.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetAsDirectedDropoffStopAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.LoadRelatedAddressesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.QuickBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.FlightDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.ShipTerminalDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.TrainStationDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Instances are built by the injector and handed out through the static provider, and the injected
 * Class fields decide which activity subclasses the launch methods target.
 */
@Producer
public class HistoryActionMenuFragment extends ChinaFragment implements ActiveModel.Observer {

    @Inject
    protected static Provider<HistoryActionMenuFragment> provider;

    /**
     * Read only for the upper bound of the as-directed minutes picker.
     */
    @Inject
    protected SharedPreferences prefs;
    /**
     * Used only to apply SetAsDirectedDropoffStopAction once the user confirms as-directed
     * minutes.
     */
    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * shareApp is recorded as soon as a booking-link result arrives, before its status is checked,
     * so failed link loads are counted too.
     */
    @Inject
    protected AnalyticsManager analyticsManager;

    /**
     * Host for every generic screen launched here (action menu, hide, cancel ride, feedback,
     * as-directed, terminal and berth pickers); the FRAGMENT_CONTENT_TAG extra picks the content.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    /**
     * Opened by startQuickJobActivity when the pickup is not a transport address.
     */
    @Inject
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    /**
     * These three are chosen in startArrivalDetailsActivity by the kind of pickup address being
     * passed on.
     */
    @Inject
    protected Class<? extends FlightDetailsActivity> flightDetailsActivityClass;
    @Inject
    protected Class<? extends TrainStationDetailsActivity> trainStationDetailsActivityClass;
    @Inject
    protected Class<? extends ShipTerminalDetailsActivity> shipTerminalDetailsActivityClass;

    /**
     * Runs the cancellation-charge, quick-booking and booking-link requests; its task callbacks
     * reach this fragment because it is registered as observer in onCreate.
     */
    private JobHistoryModel jobHistoryModel;
    /**
     * Runs the terminal, berth, airport and train-station lookups that resolve a transport pickup
     * into a concrete address.
     */
    private AddressSearchModel addressSearchModel;

    /**
     * Set in startQuickJobActivity, before a transport lookup starts, and kept across recreation. The results of tasks
     * C.tasks.LOAD_TERMINAL_LIST, C.tasks.LOAD_BERTH_LIST, C.tasks.LOAD_AIRPORT_BY_ID, C.tasks.LOAD_TERMINAL_BY_ID and C.tasks.LOAD_TRAIN_STATION_BY_ID, and of request C.requests.CREATE_NEW_STOP, all read it, so it must be set before any of
     * those can arrive.
     */
    private RetainContext retainContext;

    static {
        // Fills the static injected fields, provider among them, when the class loads, so
        // newInstance can call provider.get() before any instance exists.
        MetaHelper.injectStatic(HistoryActionMenuFragment.class);
    }

    /**
     * Returns an injector-built instance so the injected fields are populated; a plain constructor
     * call would skip that.
     */
    public static HistoryActionMenuFragment newInstance() {
        return provider.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the job and customer type saved in onSaveInstanceState, so a lookup or picker
        // result arriving after recreation still finds them; stays null if no transport lookup was
        // ever started.
        if (savedInstanceState != null) {
            retainContext = (RetainContext) savedInstanceState.getSerializable("RETAIN_CONTEXT");
        }

        // Both models are created per fragment instance and observed from here until onDestroy
        // unregisters them.
        jobHistoryModel = new JobHistoryModel();
        jobHistoryModel.registerObserver(this);

        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; the restore in onCreate then just yields null again.
        outState.putSerializable("RETAIN_CONTEXT", retainContext);
    }

    @Override
    public void onDestroy() {
        // Observers are removed first so no task callback reaches a destroyed fragment; release
        // runs only when the host activity is finishing, so a configuration change does not
        // release the models.
        jobHistoryModel.unregisterObserver(this);
        addressSearchModel.unregisterObserver(this);

        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
            addressSearchModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, including ones no branch below handles.
        Logger.INSTANCE.d("onActivityResult (requestCode = %1$d; resultCode = %2$d)", requestCode, resultCode);

        // C.requests.HISTORY_ACTION_MENU_ACTIVITY: booking actions screen, result code is the chosen action
        if (requestCode == C.requests.HISTORY_ACTION_MENU_ACTIVITY
                && resultCode != Activity.RESULT_CANCELED
                && data != null) {
            // The booking comes back inside the result intent instead of being kept in a field, so
            // the fragment holds no per-booking state across the action screen.
            BookingDetails bookingDetails = (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM");

            // Codes C.results.REPEAT_BOOKING to C.results.CANCEL_RIDE are the action chosen on the booking actions screen. Any other
            // code, 108 included, is ignored.
            switch (resultCode) {
                case C.results.REPEAT_BOOKING:
                    // Repeat, return and edit all go through quickBooking, differing only in the
                    // operation type; the result arrives as task C.tasks.QUICK_BOOKING in
                    // onTaskSucceeded.
                    quickBooking(bookingDetails, BookingOperationType.REPEAT);
                    break;
                case C.results.RETURN_BOOKING:
                    quickBooking(bookingDetails, BookingOperationType.RETURN);
                    break;
                case C.results.EDIT_BOOKING:
                    quickBooking(bookingDetails, BookingOperationType.AMEND);
                    break;
                // Favourite, hide and cancel results need no further work here and are handed
                // straight to the host listener.
                case C.results.CREATE_FAVOURITE_BOOKING:
                    ((HistoryActionMenuListener) getActivity()).onFavouriteBookingCreated(bookingDetails);
                    break;
                case C.results.REMOVE_FAVOURITE_BOOKING:
                    ((HistoryActionMenuListener) getActivity()).onFavouriteBookingRemoved(bookingDetails);
                    break;
                case C.results.HIDE_BOOKING:
                    ((HistoryActionMenuListener) getActivity()).onBookingHidden(bookingDetails);
                    break;
                // Opens the survey; its result returns as request C.requests.SURVEY_ACTIVITY and
                // is passed to onBookingRating.
                case C.results.RATE_BOOKING:
                    rateBooking(bookingDetails);
                    break;
                case C.results.CANCEL_RIDE:
                    ((HistoryActionMenuListener) getActivity()).onBookingCancelled(bookingDetails);
                    break;
                default:
                    break;
            }
        } else if (requestCode == C.requests.SURVEY_ACTIVITY
                && resultCode == Activity.RESULT_OK
                && data != null) {

            // Request C.requests.SURVEY_ACTIVITY comes back from the survey started by rateBooking.
            BookingDetails bookingDetails = (BookingDetails) data.getSerializableExtra("BOOKING_HISTORY_ITEM");
            ((HistoryActionMenuListener) getActivity()).onBookingRating(bookingDetails);
        } else if (requestCode == C.requests.SET_AS_DIRECTED
                && resultCode == Activity.RESULT_OK) {

            // Request C.requests.SET_AS_DIRECTED is the as-directed minutes screen. A missing JOB_CONTEXT, or 0 minutes
            // (also the default when the extra is absent), cancels the quick booking without
            // feedback.
            if (data != null && data.hasExtra("JOB_CONTEXT")) {
                // Minutes from the number picker; only a positive value continues the booking.
                int minutes = data.getIntExtra("NUMBER_PICKER_MINUTES", 0);

                if (minutes > 0) {
                    // JOB_CONTEXT and CUSTOMER_TYPE are the values packed for the as-directed
                    // screen in the C.tasks.QUICK_BOOKING branch, returned with the result.
                    JobContext job = (JobContext) data.getSerializableExtra("JOB_CONTEXT");
                    CustomerType customerType = (CustomerType) data.getSerializableExtra("CUSTOMER_TYPE");

                    // The last index in stops is the dropoff, e.g. a job with 3 stops gives index
                    // 2; the action runs before startQuickJobActivity passes the same job on.
                    actionExecutor.execute(new SetAsDirectedDropoffStopAction(job, job.stops.size() - 1, minutes));
                    startQuickJobActivity(job, customerType);
                }
            }

        } else if (requestCode == C.requests.CREATE_NEW_STOP
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // Request C.requests.CREATE_NEW_STOP is the terminal or berth picker. The picked address replaces the pickup
            // for arrival details, and the job comes from retainContext.
            Address address = (Address) data.getSerializableExtra("ADDRESS");
            // Reads retainContext, which startQuickJobActivity set before the lookup whose result
            // opened the picker.
            startArrivalDetailsActivity(retainContext.job, retainContext.customerType, address);
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Eight task ids raise the progress dialog; each success branch below dismisses it, except
        // the C.tasks.LOAD_TERMINAL_BY_ID fallback, which keeps it up while a further lookup runs.
        if (taskId == C.tasks.LOAD_TERMINAL_LIST
                || taskId == C.tasks.GET_CANCELLATION_CHARGE
                || taskId == C.tasks.QUICK_BOOKING
                || taskId == C.tasks.LOAD_BERTH_LIST
                || taskId == C.tasks.LOAD_BOOKING_LINK
                || taskId == C.tasks.LOAD_AIRPORT_BY_ID
                || taskId == C.tasks.LOAD_TERMINAL_BY_ID
                || taskId == C.tasks.LOAD_TRAIN_STATION_BY_ID) {
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult taskResult, int taskId) {
        // Cast once so every branch can dismiss the dialog and show messages through the host.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();

        // A successful charge lookup leads to the cancel-ride screen; a failed one only shows the
        // server's error message.
        if (taskId == C.tasks.GET_CANCELLATION_CHARGE) {
            activity.dismissProgressDialog();

            CancelBookingResponse response = (CancelBookingResponse) taskResult.value;

            if (response.status == ResponseStatus.OK) {
                String cancelRideMsg = getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                // For type COA the server's message is put above the standard text, e.g. "A" and
                // "B" give "A\nB"; other types show the standard text alone.
                if (response.type == CancellationType.COA) {
                    cancelRideMsg = response.errorMessage + "\n" + cancelRideMsg;
                }

                cancelRide(response.bookingDetails, cancelRideMsg);
            } else {
                activity.showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.QUICK_BOOKING) {
            activity.dismissProgressDialog();

            QuickBookingResponse quickBookingResponse = (QuickBookingResponse) taskResult.value;

            // Statuses other than OK and ADDRESS_SEARCH_FAILED show nothing further; the dialog is
            // already dismissed above.
            if (quickBookingResponse.status == ResponseStatus.OK) {
                JobContext job = quickBookingResponse.job;

                // A job whose route is as-directed first asks for minutes; a missing routeInfo
                // counts as not as-directed.
                if (job.routeInfo != null && job.routeInfo.asDirected) {
                    Logger.INSTANCE.i("On quick booking result: show as directed screen");

                    Intent intent = new Intent(activity, baseActionActivityClass);
                    intent.putExtra("FRAGMENT_CONTENT_TAG", "AS_DIRECTED_FRAGMENT");
                    intent.putExtra("CUSTOMER_TYPE", quickBookingResponse.customerType);
                    // The picker starts at the server's minutes, with a floor of 0 and a ceiling
                    // from preferences, 1380 when the preference is unset.
                    intent.putExtra("DIALOG_NUMBER_CURRENT_VALUE", quickBookingResponse.job.routeInfo.asDirectedMinutes);
                    intent.putExtra("DIALOG_NUMBER_MIN_VALUE", 0);
                    intent.putExtra("DIALOG_NUMBER_MAX_VALUE", prefs.getInt("MAX_AS_DIRECTED_MINUTES", 1380));

                    // The job and customer type also ride along in a Bundle under "data";
                    // onActivityResult expects them back in the result intent.
                    Bundle data = new Bundle();
                    data.putSerializable("JOB_CONTEXT", quickBookingResponse.job);
                    data.putSerializable("CUSTOMER_TYPE", quickBookingResponse.customerType);
                    intent.putExtra("data", data);

                    // The result returns through request C.requests.SET_AS_DIRECTED in onActivityResult.
                    startActivityForResult(intent, C.requests.SET_AS_DIRECTED);
                } else {
                    // Jobs that are not as-directed skip the minutes screen and go on to pickup
                    // handling directly.
                    startQuickJobActivity(job, quickBookingResponse.customerType);
                }
            } else if (quickBookingResponse.status == ResponseStatus.ADDRESS_SEARCH_FAILED) {
                ((ActivityDialogProvider) getActivity())
                        .showMessageFragment(R.string.searchAddressActivity_serviceUnavailable);
            }
        } else if (taskId == C.tasks.LOAD_TERMINAL_LIST) {
            activity.dismissProgressDialog();
            LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) taskResult.value;

            // A non-OK status shows the server error and opens nothing.
            if (response.status == ResponseStatus.OK) {
                if (ArrayUtils.isNotEmpty(response.addresses)) {
                    // One terminal skips the picker and goes straight to flight details; several
                    // open the picker; none falls back to the parent airport itself.
                    if (response.addresses.size() == 1) {
                        startArrivalDetailsActivity(retainContext.job, retainContext.customerType, response.addresses.get(0));
                    } else {
                        showTerminalsFragment(response.addresses,
                                response.parentAddress.getCaption(),
                                AddressSource.AIRPORT_TERMINAL,
                                retainContext.customerType);
                    }
                } else {
                    startArrivalDetailsActivity(retainContext.job, retainContext.customerType, response.parentAddress);
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.LOAD_BERTH_LIST) {
            activity.dismissProgressDialog();
            LoadRelatedAddressesResponse response = (LoadRelatedAddressesResponse) taskResult.value;

            if (response.status == ResponseStatus.OK) {
                // Unlike terminals, even a single berth opens the picker; only an empty list falls
                // back to the parent ship terminal.
                if (ArrayUtils.isNotEmpty(response.addresses)) {
                    showTerminalsFragment(response.addresses,
                            response.parentAddress.getCaption(),
                            AddressSource.BERTH,
                            retainContext.customerType);
                } else {
                    startArrivalDetailsActivity(retainContext.job, retainContext.customerType, response.parentAddress);
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.LOAD_BOOKING_LINK) {
            activity.dismissProgressDialog();

            analyticsManager.shareApp();
            BookingLinkResponse response = (BookingLinkResponse) taskResult.value;

            // A successful link is shared through the system chooser as plain text; otherwise the
            // server error is shown.
            if (response.status == ResponseStatus.OK) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, response.text);

                activity.startActivity(Intent.createChooser(intent, getString(R.string.historyItemActivity_shareActionFull)));

                Logger.INSTANCE.i("History list adapter: on swipe - share booking click");
            } else {
                activity.showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.LOAD_AIRPORT_BY_ID
                || taskId == C.tasks.LOAD_TRAIN_STATION_BY_ID) {
            activity.dismissProgressDialog();
            AddressResponse response = (AddressResponse) taskResult.value;

            // When the airport or station is not found, or the call fails, the job's own pickup
            // address is used, so the user still reaches the details screen.
            if (response.status == ResponseStatus.OK && response.address != null) {
                startArrivalDetailsActivity(retainContext.job, retainContext.customerType, response.address);
            } else {
                startArrivalDetailsActivity(retainContext.job, retainContext.customerType, retainContext.job.getPickupAddress());
            }
        } else if (taskId == C.tasks.LOAD_TERMINAL_BY_ID) {
            // The dialog is not dismissed up front, because the not-found fallback below chains
            // into another lookup whose result dismisses it.
            AddressResponse response = (AddressResponse) taskResult.value;

            if (response.status == ResponseStatus.OK) {
                // Chain example: a pickup with source AIRPORT_MEETING_POINT loads its parent
                // terminal; if that returns no address, the pickup's parentId is used to load the
                // airport, whose result lands in the C.tasks.LOAD_AIRPORT_BY_ID branch above.
                if (response.address != null) {
                    activity.dismissProgressDialog();
                    startArrivalDetailsActivity(retainContext.job, retainContext.customerType, response.address);
                } else {
                    // no address found, fall back to loading the airport of the pickup address
                    addressSearchModel.loadAirportById(retainContext.job.getPickupAddress().parentId);
                }
            } else {
                activity.dismissProgressDialog();
                startArrivalDetailsActivity(retainContext.job, retainContext.customerType, retainContext.job.getPickupAddress());
            }
        }
    }

    /**
     * Any failed task, whatever its id, dismisses the dialog and leaves error reporting to the
     * host.
     */
    @Override
    public void onTaskFailed(RestActionResult taskResult, int taskId) {
        ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
        ((ActivityDialogProvider) getActivity()).onCheckWsConnectionProblem(taskResult);
    }

    /**
     * Actions
     */

    public void startActionMenuActivity(BookingDetails bookingDetails) {
        // Opens the action menu; the chosen action returns as its result code.
        Logger.INSTANCE.i("Show history item actions dialog");
        // Hide and cancel ride reuse request C.requests.HISTORY_ACTION_MENU_ACTIVITY too, so all their results go through the same
        // result-code switch.
        startBaseActionActivity(bookingDetails, "HISTORY_ITEM_ACTIONS_FRAGMENT", C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    /**
     * The charge arrives as task C.tasks.GET_CANCELLATION_CHARGE, which then opens the cancel-ride
     * screen with a message built from it.
     */
    public void getCancellationCharge(BookingDetails bookingDetails) {
        jobHistoryModel.getCancellationCharge(bookingDetails);
    }

    public void hideBooking(BookingDetails bookingDetails) {
        // Shares the action-menu request code, so the hide result goes through the same switch in
        // onActivityResult.
        Logger.INSTANCE.i("Show hide booking dialog");
        startBaseActionActivity(bookingDetails, "HISTORY_ITEM_HIDE_FRAGMENT", C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    /**
     * Built by hand rather than via startBaseActionActivity so the extra MESSAGE can be added. Its
     * result also returns as request C.requests.HISTORY_ACTION_MENU_ACTIVITY.
     */
    private void cancelRide(BookingDetails bookingDetails, String msg) {
        // The cancel screen receives the message composed from the charge response.
        Logger.INSTANCE.i("Show cancel ride screen");

        Intent intent = new Intent(getContext(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "HISTORY_ITEM_CANCEL_RIDE_FRAGMENT");
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
        intent.putExtra("MESSAGE", msg);

        startActivityForResult(intent, C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    public void createFeedback(BookingDetails bookingDetails) {
        Logger.INSTANCE.i("Show create feedback screen");
        // A null request code launches the feedback screen without waiting for a result.
        startBaseActionActivity(bookingDetails, "HISTORY_ITEM_FEEDBACK_FRAGMENT", null);
    }

    /**
     * Puts the booking and its customer type into the intent; a null requestCode uses
     * startActivity, otherwise startActivityForResult.
     */
    private void startBaseActionActivity(BookingDetails bookingDetails, String fragmentTag, @Nullable Integer requestCode) {
        Intent intent = new Intent(getContext(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);

        if (requestCode == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Result arrives as task C.tasks.QUICK_BOOKING in onTaskSucceeded.
     */
    public void quickBooking(BookingDetails bookingDetails, BookingOperationType operationType) {
        // Delegates to the model; the fragment keeps no state until the result comes back.
        jobHistoryModel.quickBooking(bookingDetails, operationType);
    }

    /**
     * Passes both the booking id and the whole booking; the survey returns the booking under
     * BOOKING_HISTORY_ITEM for onBookingRating.
     */
    public void rateBooking(BookingDetails bookingDetails) {
        Logger.INSTANCE.d("rateBooking");

        Intent intent = new Intent(getContext(), SurveyActivity.class);
        intent.putExtra("BOOKING_HISTORY_ITEM_ID", bookingDetails.id);
        intent.putExtra("CUSTOMER_TYPE", bookingDetails.customerType);
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);

        startActivityForResult(intent, C.requests.SURVEY_ACTIVITY);
    }

    /**
     * Uses the id plus the customer type given by the caller, not the one stored on the booking.
     */
    public void shareBooking(BookingDetails bookingDetails, CustomerType customerType) {
        // Result arrives as task C.tasks.LOAD_BOOKING_LINK in onTaskSucceeded.
        jobHistoryModel.loadBookingLink(bookingDetails.id, customerType);
    }

    /**
     * Routes a ready job by its pickup address: non-transport pickups open booking details;
     * transport pickups open an arrival-details screen, after a lookup if the pickup is not yet a
     * specific terminal, station or berth.
     */
    private void startQuickJobActivity(JobContext job, CustomerType customerType) {
        Address address = job.getPickupAddress();

        if (JobHelper.isTransportAddress(address)) {
            // TRAIN, AIRPORT_TERMINAL and BERTH pickups are already specific and go straight to
            // arrival details; the other transport sources need a lookup first.
            if (address.source != AddressSource.TRAIN
                    && address.source != AddressSource.AIRPORT_TERMINAL
                    && address.source != AddressSource.BERTH) {
                Logger.INSTANCE.i("startQuickJobActivity: load transport data (pickup address source = %s)", address.source);

                // A new RetainContext replaces any earlier one, so only the most recent job is
                // carried through the lookup.
                retainContext = new RetainContext();
                retainContext.job = job;
                retainContext.customerType = customerType;

                // Each lookup's result comes back through onTaskSucceeded under its own task id
                // and reads retainContext there.
                if (address.source == AddressSource.AIRPORT) {
                    addressSearchModel.loadTerminals(address);
                } else if (address.source == AddressSource.SHIP_TERMINAL) {
                    addressSearchModel.loadBerths(address);
                } else if (address.source == AddressSource.AIRPORT_MEETING_POINT) {
                    addressSearchModel.loadTerminalById(address.parentId);
                } else if (address.source == AddressSource.TRAIN_MEETING_POINT) {
                    addressSearchModel.loadTrainStationById(address.parentId);
                }
            } else {
                startArrivalDetailsActivity(job, customerType, address);
            }
        } else {
            Logger.INSTANCE.i("startQuickJobActivity");

            // Non-transport pickups open booking details with the job and customer type.
            Intent intent = new Intent();
            intent.setClass(getActivity(), bookingDetailsActivityClass);
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("JOB_CONTEXT", job);

            // An amend also passes the status of the booking shown by the host, so the host must
            // be a HistoryItemActivity on this path.
            if (job.operationType == BookingOperationType.AMEND) {
                intent.putExtra("UNAMENDED_JOB_STATUS",
                        ((HistoryItemActivity) getActivity()).getBookingDetails().status);
            }

            getActivity().startActivity(intent);
            // The animation call follows startActivity so it applies to the new screen's
            // transition.
            ActivityAnimationUtils.startActivityInLeft(getActivity());
        }
    }

    /**
     * Picks the details screen from the address kind; the address may be a looked-up terminal or
     * station, or the job's own pickup as a fallback.
     */
    private void startArrivalDetailsActivity(JobContext job, CustomerType customerType, Address address) {
        Logger.INSTANCE.i("startArrivalDetailsActivity");

        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();

        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", job);
        intent.putExtra("ADDRESS", address);

        // CHANGE_ARRIVAL_DETAILS is added only for amends; other operations leave it absent.
        if (job.operationType == BookingOperationType.AMEND) {
            intent.putExtra("CHANGE_ARRIVAL_DETAILS", true);
        }

        // Checked in order airport, train station, ship terminal; only the ship terminal screen
        // also gets ADDRESS_TYPE.
        if (JobHelper.isAirportAddress(address)) {
            intent.setClass(activity, flightDetailsActivityClass);
        } else if (JobHelper.isTrainStationAddress(address)) {
            intent.setClass(activity, trainStationDetailsActivityClass);
        } else if (JobHelper.isShipTerminalAddress(address)) {
            intent.setClass(activity, shipTerminalDetailsActivityClass);
            intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        }

        activity.startActivity(intent);
        ActivityAnimationUtils.startActivityInUp(activity);
    }

    /**
     * Opens the terminal or berth picker for the pickup; the choice returns as request
     * C.requests.CREATE_NEW_STOP.
     */
    private void showTerminalsFragment(List<Address> terminals,
                                       String parentAddressName,
                                       AddressSource targetSource,
                                       CustomerType customerType) {
        Logger.INSTANCE.i("showTerminalsFragment");

        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        // AIRPORT_TERMINAL selects the terminals screen; any other source selects the berths
        // screen.
        intent.putExtra("FRAGMENT_CONTENT_TAG",
                targetSource == AddressSource.AIRPORT_TERMINAL
                        ? "TERMINALS_FRAGMENT"
                        : "BERTHS_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
        // Copied into an ArrayList because the List parameter type itself matches no putExtra
        // overload, while ArrayList is Serializable.
        intent.putExtra("TERMINALS", new ArrayList<>(terminals));
        intent.putExtra("PARENT_ADDRESS_NAME", parentAddressName);
        // The choice comes back as request C.requests.CREATE_NEW_STOP.
        startActivityForResult(intent, C.requests.CREATE_NEW_STOP);
    }

    /**
     * Serializable so it can be stored in the saved-state Bundle; the private constructor means
     * only this fragment creates it.
     */
    public static class RetainContext implements Serializable {
        public JobContext job;
        public CustomerType customerType;

        private RetainContext() {}
    }

    /**
     * Implemented by the host activity, which owns the list update after favourite, hide, cancel
     * and rating results.
     */
    public interface HistoryActionMenuListener {
        void onBookingCancelled(BookingDetails booking);

        void onBookingRating(BookingDetails booking);

        void onFavouriteBookingCreated(BookingDetails booking);

        void onFavouriteBookingRemoved(BookingDetails booking);

        void onBookingHidden(BookingDetails booking);
    }
}
