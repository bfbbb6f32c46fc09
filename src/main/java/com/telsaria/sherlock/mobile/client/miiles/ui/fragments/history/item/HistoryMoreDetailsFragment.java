/*
 * Shows one history booking and runs the actions offered on it: edit, cancel and share.
 * updateBookingDetailsViews fills the stop list, trip buttons, service caption, price, payment and
 * a child options fragment from one BookingDetails. Edit hands a result straight back to
 * HistoryItemActivity, while cancel and share ask JobHistoryModel for a REST task. The fragment
 * observes that model from onCreate to onDestroy, and onTaskStarted, onTaskSucceeded and
 * onTaskFailed show or dismiss the host's progress dialog and act on each reply. bookingDetails is
 * saved to and restored from the state Bundle by HistoryMoreDetailsFragment_Metacode, and
 * driverArrivalTime feeds the caption for the on-way and on-board states.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CancellationType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.HistoryItemActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.HistoryItemMoreDetailsActionsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;
import com.sothree.slidinguppanel.ScrollableViewHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.inject.Inject;

/**
 * Booking detail panel for one history item. It observes JobHistoryModel and handles its REST
 * results by task id: C.tasks.GET_CANCELLATION_CHARGE carries a CancelBookingResponse and C.tasks.LOAD_BOOKING_LINK carries a BookingLinkResponse.
 */
public class HistoryMoreDetailsFragment extends BaseBookingMoreDetailsFragment implements ActiveModel.Observer {

    /**
     * Activity class started for the cancel confirmation. It comes from the client app scope
     * rather than being named here, so that scope decides the concrete screen.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected SharedPreferences prefs;
    /**
     * The booking on screen, set by newInstance and replaced by updateBookingDetailsViews. Every
     * view update reads it without a null check, so it must be set before initViews.
     */
    @Retain
    protected BookingDetails bookingDetails;
    /**
     * Each fragment instance builds its own model. The fragment observes it and calls release only
     * when the host activity is finishing.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();
    /**
     * Minutes until the driver arrives, as last passed to updateDriverArrivalTime. It is not
     * retained, so after creation or restore it is 0, and the on-board window then starts at the
     * current time.
     */
    private int driverArrivalTime;

    /**
     * The booking is put on the field, not in fragment arguments, so it survives recreation only
     * through the retain save and restore of that field.
     */
    public static HistoryMoreDetailsFragment newInstance(BookingDetails bookingDetails) {
        HistoryMoreDetailsFragment fragment = new HistoryMoreDetailsFragment();
        fragment.bookingDetails = bookingDetails;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterObserver in onDestroy, so the task callbacks reach this fragment
        // for its whole lifetime.
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // On a destroy that is not a finish, such as a configuration change, release is not
        // called.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The back button from the shared base layout is hidden in this panel.
        backButton.setVisibility(View.GONE);
        updateBookingDetailsViews(bookingDetails);
    }

    public void updateBookingDetailsViews(final BookingDetails bookingDetails) {
        // The field is stored first because updateServiceView and the result and share intents
        // read the field, not this parameter.
        this.bookingDetails = bookingDetails;
        updateStopListView(bookingDetails.getStops(), bookingDetails.routeInfo, false);
        updateTripButtons(bookingDetails);
        updateServiceView(bookingDetails.service);
        updatePriceViews(bookingDetails.price, bookingDetails.extPrice, bookingDetails.customerType, bookingDetails.routeInfo);
        updatePaymentTypeView(bookingDetails.paymentType, bookingDetails.creditCard);
        // replace swaps out the previous options fragment, so calling this again leaves a single
        // child in the container.
        updateActionFragment(bookingDetails);
        // When the booking is not shareable the listener is also cleared, so a listener from an
        // earlier booking cannot fire.
        if (BooleanUtils.isTrue(bookingDetails.shareable)){
            shareImageView.setVisibility(View.VISIBLE);
            shareImageView.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Share booking");
                    // Only the link is requested here; the LOAD_BOOKING_LINK branch of
                    // onTaskSucceeded opens the share chooser.
                    jobHistoryModel.loadBookingLink(bookingDetails.id, bookingDetails.customerType);
                }
            });
        } else {
            shareImageView.setVisibility(View.GONE);
            shareImageView.setOnClickListener(null);
        }

    }

    public void updateActionFragment(BookingDetails bookingDetails) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.baseBookingMoreDetailsFragment_optionsFragmentContainer,
                        HistoryItemMoreDetailsActionsFragment.newInstance(bookingDetails))
                .commitAllowingStateLoss();
    }

    @Override
    public void onStopRemoved() {
    }

    private void updateTripButtons(final BookingDetails bookingDetails) {
        // Old buttons are removed first so repeated updates do not stack duplicates. The layout is
        // made visible even when neither flag adds a button.
        tripButtonsLayout.removeAllViews();

        if (bookingDetails.amendable) {
            addActionButton(
                    tripButtonsLayout,
                    R.color.individual_primary_color,
                    R.string.historyMoreDetailFragment_editTripButton,
                    new OnOneClickAdapter() {
                        @Override
                        public void onOneClick(View v) {
                            Logger.INSTANCE.d("Trip: Edit booking");
                            // Edit only works when the host is HistoryItemActivity. It hands back
                            // the booking with result code C.results.EDIT_BOOKING; under any other host the click
                            // does nothing.
                            if (getActivity() instanceof HistoryItemActivity) {
                                Intent intent = new Intent();
                                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                                ((HistoryItemActivity) getActivity()).setOnActivityResult(C.results.EDIT_BOOKING, intent);
                            }
                        }
                    }
            );
        }
        if (bookingDetails.cancellable) {
            addActionButton(
                    tripButtonsLayout,
                    com.telsaria.china.R.color.red,
                    R.string.historyMoreDetailFragment_cancelTripButton,
                    new OnOneClickAdapter() {

                        @Override
                        public void onOneClick(View v) {
                            Logger.INSTANCE.d("Trip: Cancel booking");
                            // This does not cancel the booking. It asks for the cancellation
                            // charge, and the task C.tasks.GET_CANCELLATION_CHARGE result opens the confirmation screen.
                            jobHistoryModel.getCancellationCharge(bookingDetails);
                        }
                    }
            );
        }
        tripButtonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateServiceView(JobService service) {
        super.updateServiceView(service);

        // Statuses not listed in the switch keep the plain caption.
        String serviceText = service.caption;
        switch (bookingDetails.status) {
            case DONE:
            case CANCELLED:
            case WAITING_FOR_CONFIRMATION:
            case NEW:
                serviceText = service.caption;
                break;
            case BOOKED:
                serviceText = getString(R.string.historyMoreDetailFragmen_serviceBooked, service.caption);
                break;
            // The DRIVER_ON_WAY and DRIVER_AT_PICKUP branches read bookingDetails.driver, so a
            // booking in either status must carry a driver.
            case DRIVER_ON_WAY:
                serviceText = getString(
                        R.string.historyMoreDetailFragmen_serviceOnWay,
                        bookingDetails.driver.name,
                        driverArrivalTime,
                        bookingDetails.driver.getVehicleName()
                );
                break;
            case DRIVER_AT_PICKUP:
                serviceText = getString(R.string.historyMoreDetailFragmen_serviceAtPickup, bookingDetails.driver.name, bookingDetails.driver.getVehicleName());
                break;
            case PASSENGER_ON_BOARD:
                // On board, the caption shows an arrival window worked out from driverArrivalTime
                // instead of the service name.
                serviceText = getRouteStartTimeString();
                break;
            default:
                break;
        }

        serviceCaptionTextView.setText(serviceText);
    }

    private String getRouteStartTimeString() {
        // time window: from the driver arrival time to ten minutes later
        DateFormat timeFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
        // Example: at 14:03 with driverArrivalTime 5, start is 2:08 and end is 2:18. The h:mm
        // pattern is 12-hour with no AM/PM marker.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, this.driverArrivalTime);
        String startTime = timeFormat.format(calendar.getTime());
        calendar.add(Calendar.MINUTE, 10);
        String endTime = timeFormat.format(calendar.getTime());
        return getString(R.string.historyMoreDetailFragmen_servicePOB, startTime, endTime, bookingDetails.driver.getVehicleName());
    }

    /**
     * The caption is rebuilt at once from the current booking status, so a new minute count shows
     * without a full view update.
     */
    public void updateDriverArrivalTime(int driverArrivalTime) {
        this.driverArrivalTime = driverArrivalTime;
        updateServiceView(bookingDetails.service);
    }

    @Override
    public void onTaskStarted(int taskId) {
        // Only the two tasks this fragment starts raise the progress dialog; other task ids are
        // ignored here.
        if (taskId == C.tasks.GET_CANCELLATION_CHARGE ||
                taskId == C.tasks.LOAD_BOOKING_LINK){
            ((ActivityDialogProvider) getActivity()).showProgressDialog();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Each handled branch dismisses the dialog from onTaskStarted before it reads the
        // response.
        if (taskId == C.tasks.GET_CANCELLATION_CHARGE) {
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            CancelBookingResponse response = (CancelBookingResponse) result.value;
            // A status other than OK shows the server's errorMessage instead of opening the
            // confirmation.
            if (response.status == ResponseStatus.OK){
                String message;
                // For COA, the server's errorMessage goes on the line above the standard
                // confirmation text; any other type gets the standard text alone.
                if (response.type == CancellationType.COA) {
                    message = response.errorMessage + "\n" + getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                } else {
                    message = getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                }
                Logger.INSTANCE.i("On get cancellation chard result: show cancel booking dialog");
                // The confirmation screen receives the booking and message. The cancellation
                // itself is not sent from this fragment.
                startBaseActionActivityForResult("HISTORY_ITEM_CANCEL_RIDE_FRAGMENT", message);
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
            }
        } else if (taskId == C.tasks.LOAD_BOOKING_LINK){
            ((ActivityDialogProvider) getActivity()).dismissProgressDialog();
            BookingLinkResponse value = (BookingLinkResponse) result.value;
            if (value.status == ResponseStatus.OK){
                // On OK: record the analytics event, offer the link text through the system share
                // chooser, then report result code C.results.SHARE_BOOKING to HistoryItemActivity.
                analyticsManager.shareApp();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, value.text);
                getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.historyItemActivity_shareActionFull)));
                Logger.INSTANCE.i("On get cancellation chard result: show cancel booking dialog");
                if (getActivity() instanceof HistoryItemActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                    ((HistoryItemActivity) getActivity()).setOnActivityResult(C.results.SHARE_BOOKING, intent);
                }
            } else {
                ((ActivityDialogProvider) getActivity()).showMessageFragment(value.errorMessage);
            }

        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        // Any failed task id ends here, whichever task it was. The cast needs a host that
        // implements ActivityDialogProvider.
        ActivityDialogProvider activity = (ActivityDialogProvider) getActivity();
        activity.dismissProgressDialog();
        activity.onCheckWsConnectionProblem(result);
    }

    /**
     * The target screen is chosen by the fragment tag. The result arrives at the activity with
     * request code C.requests.HISTORY_ACTION_MENU_ACTIVITY.
     */
    private void startBaseActionActivityForResult(String fragmentTag, String message) {
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", fragmentTag);
        intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
        intent.putExtra("MESSAGE", message);
        getActivity().startActivityForResult(intent, C.requests.HISTORY_ACTION_MENU_ACTIVITY);
    }

    /**
     * Points the sliding panel's scroll check at the inner scroll view with id
     * baseBookingMoreDetailsFragment_scrollView instead of the view passed in. findViewById
     * returns null when that id is not under the given view.
     */
    public static class HistoryMoreDetailsScrollableViewHelper extends ScrollableViewHelper {

        @Override
        public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
            return super.getScrollableViewScrollPosition(scrollableView.findViewById(R.id.baseBookingMoreDetailsFragment_scrollView), isSlidingUp);
        }
    }
}
