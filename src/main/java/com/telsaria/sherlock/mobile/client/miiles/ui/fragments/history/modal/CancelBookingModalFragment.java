/*
 * Shows a confirmation dialog for cancelling a booking and sends the cancel request through a
 * JobHistoryModel owned by each fragment instance. A factory fills the retained fields, and
 * onCreate registers the fragment as the model's observer. The positive button starts the request,
 * and the observer callbacks turn the response into progress changes, a revised message, a result
 * for a target fragment or for the activity, or an error dialog. onDestroy removes the
 * registration and releases the model when the host activity is finishing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Confirmation dialog that cancels a booking. It is built from either full BookingDetails or a
 * booking id plus customer type. It listens to JobHistoryModel and acts only on task C.tasks.CANCEL_BOOKING.
 */
@Producer
public class CancelBookingModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer {

    /**
     * Filled once by the static block through the generated Metacode; both factories depend on it,
     * so they cannot build an instance before static injection has run.
     */
    @Inject
    protected static Provider<CancelBookingModalFragment> provider;
    @Inject
    protected AnalyticsManager analyticsManager;
    /**
     * Not retained, so a recreated fragment gets a fresh model and registers with it again in
     * onCreate.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();
    @Retain
    protected String message;
    @Retain
    protected BookingDetails bookingDetails;
    @Retain
    protected UUID bookingId;

    static {
        // Runs when the class loads and sets provider when the app scope is a ClientAppScope.
        MetaHelper.injectStatic(CancelBookingModalFragment.class);
    }

    /**
     * bookingDetails must be non-null because customerType is read from it; bookingId stays null
     * on this path.
     */
    public static CancelBookingModalFragment newInstance(BookingDetails bookingDetails, String message) {
        CancelBookingModalFragment fragment = provider.get();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        fragment.message = message;
        return fragment;
    }

    /**
     * bookingDetails stays null here, which is what makes onPositiveButtonClick use the id-based
     * cancel call.
     */
    public static CancelBookingModalFragment newInstance(UUID bookingId, CustomerType customerType, String message) {
        CancelBookingModalFragment fragment = provider.get();
        fragment.bookingId = bookingId;
        fragment.customerType = customerType;
        fragment.message = message;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // The model is released only when the activity is finishing; on any other destroy it is
        // only unobserved.
        if (getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.historyActionMenuFragment_cancelRideDialog_title);
    }

    @Override
    public String getMessageText() {
        return message;
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Cancel booking confirmation click");
        // The branch follows whichever factory built the fragment: id plus customer type, or the
        // full booking.
        if (bookingDetails == null){
            jobHistoryModel.cancelBooking(bookingId, customerType);
        } else {
            jobHistoryModel.cancelBooking(bookingDetails);
        }
    }

    @Override
    public int getTitleIconColorFilter() {
        return ContextCompat.getColor(getContext(), R.color.cancel_ride_icon_bg);
    }

    @Override
    public void onNegativeButtonClick() {
        // With a target fragment, the dialog reports RESULT_CANCELED directly and pops itself off
        // the back stack; without one, the base class handles dismissal.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            super.onNegativeButtonClick();
        } else {
            Logger.INSTANCE.d("Cancel booking with result: Cancelled");
            Intent data = new Intent();
            data.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onTaskStarted(int taskId) {
        // The progress indicator is tied to this task only, so other tasks the model runs leave
        // the dialog unchanged.
        if (taskId == C.tasks.CANCEL_BOOKING) {
            startProgress();
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // Progress stops before the task id is checked, so a successful result from any task ends
        // it.
        stopProgress();
        if (taskId == C.tasks.CANCEL_BOOKING) {
            CancelBookingResponse cancelBookingResponse = (CancelBookingResponse)result.value;
            // The dialog stays open. The message becomes the server text, a newline and the usual
            // prompt, so a second confirm resends the request. Because message is retained, the
            // revised text also survives recreation.
            if (cancelBookingResponse.status == ResponseStatus.CANCELLATION_CHARGE_CHANGED) {
                message = cancelBookingResponse.errorMessage + "\n" +
                        getString(R.string.historyActionMenuFragment_cancelRideDialog_msg);
                messageTextView.setText(message);
            } else {
                stopProgress();
                BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
                // Only OK closes the flow; any other status leaves the dialog open and shows the
                // server's errorMessage through the host activity, which must implement
                // ActivityDialogProvider.
                if (cancelBookingResponse.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On cancel booking result: back");
                    Fragment targetFragment = getTargetFragment();
                    // No target: the activity finishes with result C.results.CANCEL_RIDE and the booking. Analytics
                    // is sent only when the response carries regions.
                    if (targetFragment == null) {
                        Intent data = new Intent();
                        data.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                        if (cancelBookingResponse.isRegionsRequested()) {
                            analyticsManager.cancelBooking(customerType, bookingDetails.asap, bookingDetails.price,
                                    bookingDetails.service.caption, cancelBookingResponse.pickUpRegion.getCity(),
                                    cancelBookingResponse.dropOffRegion.getCity(), cancelBookingResponse.pickUpRegion.getCaption(),
                                    cancelBookingResponse.dropOffRegion.getCaption(), cancelBookingResponse.pickUpRegion.getZone(),
                                    cancelBookingResponse.dropOffRegion.getZone(), cancelBookingResponse.journeyCompletionEta,
                                    cancelBookingResponse.pickupArrivalEta, cancelBookingResponse.surgePricing);
                        }
                        // Finishing the activity also closes this dialog, so nothing is popped on
                        // this path.
                        activity.setResult(C.results.CANCEL_RIDE, data);
                        activity.finish();
                    } else {
                        Intent data = new Intent();
                        // The target receives RESULT_OK with the request code it registered, and
                        // the dialog removes itself from the back stack.
                        data.putExtra("BOOKING_HISTORY_ITEM_ID", bookingId);
                        targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                        getFragmentManager().popBackStack();
                    }
                } else {
                    ((ActivityDialogProvider)getActivity()).showMessageFragment(cancelBookingResponse.errorMessage);
                }
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if (taskId == C.tasks.CANCEL_BOOKING) {
            stopProgress();
        }
        // The connection check runs for failures of every task, not just the cancel.
        onCheckWsConnectionProblem(result);
    }
}
