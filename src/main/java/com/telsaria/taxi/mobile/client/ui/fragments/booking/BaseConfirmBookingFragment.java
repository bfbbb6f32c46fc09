/*
 * Runs the final confirmation step for the job held in ClientContext. showConfirmJobDialog posts a
 * yes/no dialog tagged CONFIRM_JOB_CONFIRM, and the tagged event handler reacts to its positive
 * button by calling confirmBooking. confirmBooking shows a non-cancelable progress dialog and
 * sends the job to the server on a background thread. On an OK reply it copies the server's id,
 * number, date, delay and price into the shared job. Back on the UI thread it dismisses the
 * progress dialog and then either opens the confirmed-booking screen or shows a toast for a known
 * refusal status.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.app.Logger;
import com.telsaria.china.events.HandlerTag;
import com.telsaria.china.events.TagFilter;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.ConfirmDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.booking.SendConfirmJobAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.activities.booking.ConfirmedBookingActivity;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ConfirmJobResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class BaseConfirmBookingFragment extends BaseClientFragment {

    private static final String LOG_TAG = BaseConfirmBookingFragment.class.getSimpleName();

    @Inject
    private ClientContext clientContext;
    @Inject
    private ExtendersProvider extendersProvider;

    @Inject
    private DialogManager dialogManager;
    @Inject
    private ActivityDelegator delegator;

    @Override
    public void onAttach(Activity activity) {
        Logger.v(LOG_TAG, "onAttach()");
        super.onAttach(activity);
        // The null checks let this run while the injected fields are still unset; once they are
        // set, a retained instance hands each newly attached activity to both helpers.
        if (delegator != null) delegator.reattachActivity(activity);
        if (dialogManager != null) dialogManager.reattachActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the injected helpers across activity re-creation, and
        // onAttach points them at the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    public void showConfirmJobDialog() {
        ConfirmDialogFragment confirmJobDialog = ClientConfirmDialogFragment.newInstance(R.string.confirmBooking_dialog_confirmBookingConfirm_title,
                R.string.confirmBooking_dialog_confirmBookingConfirm_msg, R.string.confirmBooking_dialog_confirmBookingConfirm_button_confirm,
                R.string.confirmBooking_dialog_confirmBookingConfirm_button_no);
        // This tag links the dialog's button events to onDialogEvent, so it must match both the
        // @HandlerTag value and the string compared there.
        dialogManager.post(confirmJobDialog, "CONFIRM_JOB_CONFIRM");
    }

    @HandlerTag("CONFIRM_JOB_CONFIRM")
    @Handler(filters = @Filter(TagFilter.class))
    protected void onDialogEvent(BaseDialogFragment.DialogEvent event) {
        // The tag check repeats the filter's test. Any event other than the positive button, such
        // as the No button, does nothing.
        if (event.getType() == DialogEventType.POSITIVE_BUTTON && event.getTag().equals("CONFIRM_JOB_CONFIRM")) {
            confirmBooking();
        }
    }

    private void confirmBooking() {
        // The activity is captured on the UI thread before the task starts, so the toasts and the
        // Intent later use the activity current at that moment.
        final Context context = getActivity();
        ProgressDialogFragment confirmJobProgress = ProgressDialogFragment.newInstance(R.string.confirmBooking_dialog_progress_confirmProgress_title,
                R.string.confirmBooking_dialog_progress_confirmProgress_msg);
        // The dialog cannot be cancelled because nothing here stops the request. It is removed
        // only by its tag in onPostExecute.
        confirmJobProgress.setCancelable(false);
        dialogManager.post(confirmJobProgress, "CONFIRM_JOB_PROGRESS");
        new AsyncTask<Void, Void, WsResponse<ConfirmJobResponse>>() {
            @Override
            protected WsResponse<ConfirmJobResponse> doInBackground(Void... params) {
                // The job is read from the shared context, and its fields are updated here on the
                // background thread rather than on the UI thread.
                Job job = clientContext.currentJob;

                SendConfirmJobAction action = extendersProvider.getInstance(SendConfirmJobAction.class);
                action.setJob(job);
                WsResponse<ConfirmJobResponse> response = delegator.executeAction(action);
                // Only an OK status updates the job. Any other status, or a null value, leaves the
                // job unchanged and is handled in onPostExecute.
                if (response.value != null && response.value.status == ResponseStatus.OK) {
                    job.id = response.value.jobId;
                    job.number = response.value.number;
                    job.date = response.value.date;
                    job.delay = response.value.delay;
                    job.price = response.value.price;
                }
                return response;
            }

            @Override
            protected void onPostExecute(WsResponse<ConfirmJobResponse> response) {
                // The progress dialog is dismissed first for every outcome, including when
                // checkWsResult rejects the response.
                dialogManager.dismiss("CONFIRM_JOB_PROGRESS");
                // If checkWsResult returns false, or the response has no value, nothing more
                // happens here. For example, a FULLY_BOOKED status shows a long toast and the user
                // stays on this screen.
                if (delegator.checkWsResult(response) && response.value != null) {
                    ResponseStatus status = response.value.status;
                    if (status == ResponseStatus.FULLY_BOOKED) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingFullPrebook_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.TOO_EARLY_FOR_PREBOOK) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingTooEarlyForPrebook_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.TOO_LATE_FOR_PREBOOK) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingTooLateForPrebook_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.PREBOOK_NOT_AVAILABLE) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingPrebookNotAvailable_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.CREDIT_CARD_PAYMENT_FAILED) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingInvalidCrediCard_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.SERVICE_RESTRICTION_FAILED) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingServiceRestriction_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.PRICE_HAS_CHANGED) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingPriceChanged_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.REFERENCE_VALIDATION_FAILED) {
                        Toast.makeText(context, R.string.confirmBooking_toast_confirmBookingReferenceValidation_msg, Toast.LENGTH_LONG).show();
                    } else if (status == ResponseStatus.OK) {
                        // By this point doInBackground has already written the server's id,
                        // number, date, delay and price into the shared job that the new screen
                        // can reach through ClientContext.
                        Intent intent = new Intent(context, ConfirmedBookingActivity.class);
                        startActivity(intent);
                    } else {
                        // Any status not listed above ends in an IllegalStateException on the UI
                        // thread, with the status in the message.
                        throw new IllegalStateException("Unhandled confirm result: " + status);
                    }
                }
            }
        }.execute(null, null);
    }
}
