/*
 * Displays one taxi job and keeps it current while the job is active. onCreate takes the job id
 * from the launching intent and starts a background load. Each background task result comes back
 * through the event bus to onAsyncTaskResultEvent, matched by its numeric task id; that handler
 * stores the job in the shared context.currentJob and redraws on the UI thread. Cancelling runs as
 * a chain: button, confirm dialog, onDialogEvent, cancelJob, result handler, then a reload.
 * updateViews also binds MonitorJobService while the job's status is not final and unbinds it once
 * the job is DONE or CANCELLED.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.events.EventAsyncTask;
import com.telsaria.china.services.SimpleServiceConnection;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.BaseDialogFragment;
import com.telsaria.china.ui.dialogs.DialogEventType;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.job.ReceiveJobAction;
import com.telsaria.taxi.mobile.client.actions.job.SendCancelJobAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.enums.JobStatus;
import com.telsaria.taxi.mobile.client.services.MonitorJobService;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientConfirmDialogFragment;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientMessageDialogFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.job.JobHistoryResponse;

import java.util.UUID;

import net.engio.mbassy.listener.Handler;

import roboguice.inject.InjectView;

public class MonitorJobFragment extends BaseJobFragment {

  private static final String LOG_TAG = MonitorJobFragment.class.getSimpleName();

  /**
   * Published on the bus when the map button is pressed; it carries no data.
   */
  public static class OnShowJobMapEvent {}

  @Inject
  protected ClientContext context;
  @Inject
  private ActivityDelegator delegator;
  @Inject
  private DialogManager dialogManager;
  @InjectView(tag = "baseJob_infoStatusView")
  private TextView statusView;
  @InjectView(tag = "baseJob_infoStatus")
  private TextView infoStatus;
  @InjectView(tag = "baseJob_priceView")
  protected TextView priceView;
  @InjectView(tag = "baseJob_infoPriceView")
  protected TextView infoPriceView;
  @InjectView(tag = "baseJob_infoService")
  private TextView infoService;
  @InjectView(tag = "baseJob_infoServiceView")
  private TextView infoServiceView;
  @InjectView(tag = "baseJob_infoTime")
  private TextView infoTime;
  @InjectView(tag = "baseJob_infoTimeView")
  private TextView infoTimeView;
  @InjectView(tag = "baseJob_infoTotalDiscount")
  private TextView infoTotalDiscount;
  @InjectView(tag = "baseJob_infoTotalDiscountView")
  private TextView infoTotalDiscountView;
  @InjectView(tag = "monitorJob_cancelButton")
  private Button cancelButton;
  @InjectView(tag = "monitorJob_mapButton")
  private Button mapButton;
  @InjectView(tag = "baseJob_infoLoyaltyCardDiscountView")
  private TextView infoLoyaltyCardDiscountView;
  @InjectView(tag = "baseJob_infoLoyaltyCardTypeView")
  private TextView infoLoyaltyCardTypeView;
  @InjectView(tag = "baseJob_infoVoucherDiscountView")
  private TextView infoVoucherDiscountView;
  @InjectView(tag = "baseJob_infoLoyaltyCardHeader")
  private TextView infoLoyaltyCardHeader;
  @InjectView(tag = "baseJob_infoDriverHeader")
  private TextView infoDriverHeader;
  @InjectView(tag = "baseJob_infoContactHeader")
  private TextView infoContactHeader;
  @InjectView(tag = "baseJob_infoVoucherHeader")
  private TextView infoVoucherHeader;
  @InjectView(tag = "baseJob_infoInstructionsHeader")
  private TextView infoInstructionsHeader;
  @InjectView(tag = "baseJob_infoRefsHeader")
  private TextView infoRefsHeader;
  @InjectView(tag = "baseJob_infoDriverNameView")
  private TextView infoDriverNameView;
  @InjectView(tag = "baseJob_infoDriverPhoneView")
  private TextView infoDriverPhoneView;
  @InjectView(tag = "baseJob_infoDriverCarView")
  private TextView infoDriverCarView;
  @InjectView(tag = "baseJob_infoDriverCarNumberView")
  private TextView infoDriverCarNumberView;
  @InjectView(tag = "baseJob_infoContactNameView")
  private TextView infoContactNameView;
  @InjectView(tag = "baseJob_infoContactPhoneView")
  private TextView infoContactPhoneView;
  @InjectView(tag = "activity_header_view")
  private TextView activityHeaderView;
  @InjectView(tag = "baseJob_infoAdditionalInfoView")
  private TextView infoAdditionalInfoView;
  /**
   * Non-null exactly while this fragment holds a binding to MonitorJobService; updateViews uses it
   * to bind only once, and both unbind paths reset it to null.
   */
  private SimpleServiceConnection monitorJobServiceConnection = null;

  @Override
  public void onAttach(Activity activity) {
    Logger.v(LOG_TAG, "onAttach()");
    super.onAttach(activity);
    // The instance is retained across activity recreation, so the injected delegator and dialog
    // manager are pointed at each newly attached activity.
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
    // A retained fragment is not created again when its activity is recreated, so the job is
    // loaded only once and later attachments only go through onAttach.
    setRetainInstance(true);
    UUID jobId = (UUID) getActivity().getIntent().getSerializableExtra("MONITOR_JOB_ID");
    // The extra is consumed here, so later reads of the same intent find no job id.
    getActivity().getIntent().removeExtra("MONITOR_JOB_ID");
    updateJobDetails(jobId, true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger.v(LOG_TAG, "onCreateView()");
    return inflater.inflate(R.layout.fragment__monitor_job, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Logger.v(LOG_TAG, "onViewCreated()");
    super.onViewCreated(view, savedInstanceState);
    // Listeners are set before the first redraw, and the redraw uses whatever job is already in
    // the context.
    initListeners();

    updateViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unbinding goes through the application context because binding is done through that same
    // context.
    if (monitorJobServiceConnection != null) {
      getActivity().getApplicationContext().unbindService(monitorJobServiceConnection);
      monitorJobServiceConnection = null;
    }
  }

  private void initListeners() {
    // The confirm dialog's answer comes back through onDialogEvent, which matches it by the
    // CONFIRM_CANCEL_JOB tag.
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        ClientConfirmDialogFragment.newInstance(
            R.string.monitorJob_dialog_cancelJobConfirm_title,
            R.string.monitorJob_dialog_cancelJobConfirm_msg,
            R.string.monitorJob_dialog_cancelJobConfirm_yes_button,
            R.string.monitorJob_dialog_cancelJobConfirm_no_button
        ).show(getFragmentManager(), "CONFIRM_CANCEL_JOB");
      }
    });

    mapButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        bus.publish(new OnShowJobMapEvent());
      }
    });
  }

  /*
  ==============================================
            UI functions
  ==============================================
 */
  @Override
  protected void updateViews() {
    // With no current job, nothing is updated, and the base class redraw is skipped too.
    Job job = context.currentJob;
    if (job != null) {
      activityHeaderView.setText(String.format(getString(R.string.monitorJob_header), job.number));
      // Both conditions must hold: the status is BOOKED or DRIVER_ON_WAY, and cancellable is true.
      // A DRIVER_ON_WAY job whose cancellable flag is not true hides the button.
      this.cancelButton.setVisibility(
          ((job.status == JobStatus.BOOKED) || (job.status == JobStatus.DRIVER_ON_WAY))
              && BooleanUtils.isTrue(job.cancellable)
              ? View.VISIBLE
              : View.GONE
      );

      // A final status ends monitoring. The binding block below requires a non-final status, so a
      // DONE job is left with no binding.
      if ((job.status == JobStatus.DONE) || (job.status == JobStatus.CANCELLED)) {
        if (monitorJobServiceConnection != null) {
          getActivity().getApplicationContext().unbindService(monitorJobServiceConnection);
          monitorJobServiceConnection = null;
        }
      }

      // Binding happens only when there is no connection and the status is known and still active.
      // The job id and version go to the service as extras, and BIND_AUTO_CREATE starts the
      // service if it is not running.
      if ((monitorJobServiceConnection == null)
          && (job.status != null)
          && (job.status != JobStatus.DONE)
          && (job.status != JobStatus.CANCELLED)
          ) {
        // Start active job monitoring service if job status is active
        monitorJobServiceConnection = new SimpleServiceConnection();

        Intent serviceIntent = new Intent(getActivity(), MonitorJobService.class);
        serviceIntent.putExtra("MONITOR_SERVICE_JOB_ID", job.id);
        serviceIntent.putExtra("MONITOR_SERVICE_JOB_VERSION", job.version);
        getActivity().getApplicationContext().bindService(serviceIntent, monitorJobServiceConnection, Context.BIND_AUTO_CREATE);
      }

      super.updateViews();
    }
  }

  /**
   * The progress dialog cannot be dismissed by the user; the result handler for task id 103
   * dismisses it by its tag. The cancel action reads context.currentJob on the background thread.
   */
  private void cancelJob() {
    ProgressDialogFragment cancelJobProgressDialog = ProgressDialogFragment.newInstance(
        R.string.monitorJob_dialog_progress_cancelJob_title,
        R.string.monitorJob_dialog_progress_cancelJob_msg
    );
    cancelJobProgressDialog.setCancelable(false);
    dialogManager.post(cancelJobProgressDialog, "CANCEL_JOB_PROGRESS");
    new EventAsyncTask<Void, Void, WsResponse<BaseResponse>>(
        getActivity(),
        103
    ) {
      @Override
      protected WsResponse<BaseResponse> doInBackground(Void... voids) {
        Thread.currentThread().setName("cancelJob-AsyncTask");
        return delegator.executeAction(new SendCancelJobAction(context.currentJob));
      }
    }.execute();
  }

  /**
   * The load runs as task 104, and its result handler dismisses the optional progress dialog by
   * tag. Dismissing that tag when no dialog was posted is left to DialogManager.
   */
  private void updateJobDetails(final UUID jobId, boolean showProgressDialog) {
    if (showProgressDialog) {
      ProgressDialogFragment receiveJobProgressDialog = ProgressDialogFragment.newInstance(
          R.string.monitorJob_dialog_progress_receiveJob_title,
          R.string.monitorJob_dialog_progress_receiveJob_msg
      );
      receiveJobProgressDialog.setCancelable(false);
      dialogManager.post(receiveJobProgressDialog, "RECEIVE_JOB_PROGRESS");
    }
    new EventAsyncTask<Void, Void, WsResponse<JobHistoryResponse>>(
        getActivity(),
        104
    ) {
      @Override
      protected WsResponse<JobHistoryResponse> doInBackground(Void... voids) {
        Thread.currentThread().setName("receiveJob-AsyncTask");
        ReceiveJobAction action = new ReceiveJobAction(jobId);
        WsResponse<JobHistoryResponse> response = delegator.executeAction(action);
        return response;
      }
    }.execute();
  }

  /*
  ==============================================
            Events handling
  ==============================================
 */
  @Handler
  protected void onAsyncTaskResultEvent(final EventAsyncTask.AsyncTaskResultEvent event) {
    // Task 103 is the cancel request. The progress dialog is dismissed before the result is
    // checked, so a failed call still clears it. Any status other than the three handled ones
    // falls through and does nothing.
    if (event.getId() == 103) {
      dialogManager.dismiss("CANCEL_JOB_PROGRESS");
      WsResponse<BaseResponse> result = (WsResponse<BaseResponse>) event.getResult();
      if (!delegator.checkWsResult(result)) return;
      if (result.value.status == ResponseStatus.JOB_ALREADY_CANCELLED) {
        Toast.makeText(getActivity(), R.string.monitorJob_toast_cancelJobAlreadyCancelled_msg, Toast.LENGTH_LONG).show();
        return;
      }
      if (result.value.status == ResponseStatus.JOB_NOT_CANCELLABLE) {
        Toast.makeText(getActivity(), R.string.monitorJob_toast_cancelJobNotCancellable_msg, Toast.LENGTH_LONG).show();
        return;
      }
      if (result.value.status == ResponseStatus.OK) {
        // After a successful cancel, the job is reloaded to get its new status. A non-empty
        // errorMessage comes with an OK status and is shown as a dismissible message dialog.
        updateJobDetails(context.currentJob.id, true);
        if (StringUtils.isNotEmpty(result.value.errorMessage)) {
          MessageDialogFragment cancellationDialog = ClientMessageDialogFragment.newInstance(result.value.errorMessage);
          cancellationDialog.setCancelable(true);
          dialogManager.post(cancellationDialog, "LATE_CANCELLATION");
        }

        return;
      }
    }
    // Task 104 is the job load. Its result replaces the shared job; updateViews touches views, so
    // it is posted to the UI thread.
    if (event.getId() == 104) {
      dialogManager.dismiss("RECEIVE_JOB_PROGRESS");
      WsResponse<JobHistoryResponse> result = (WsResponse<JobHistoryResponse>) event.getResult();
      if (!delegator.checkWsResult(result)) {
        return;
      } else {
        context.currentJob = result.value.jobHistoryItem;
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            updateViews();
          }
        });
      }
    }
  }

  @Handler
  protected void onDialogEvent(final BaseDialogFragment.DialogEvent event) {
    String tag = event.getTag();
    DialogEventType eventType = event.getType();
    // Only the positive button of the cancel confirmation acts; events with no tag or any other
    // tag are ignored.
    if (tag != null) {
      if (tag.equals("CONFIRM_CANCEL_JOB")) {
        if (eventType == DialogEventType.POSITIVE_BUTTON) {
          cancelJob();
        }
      }
    }
  }

  @Handler
  protected void onJobUpdatedEvent(final MonitorJobService.JobUpdatedEvent event) {
    context.currentJob = event.getJob();
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        updateViews();
      }
    });
  }

}
