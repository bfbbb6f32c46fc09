/*
 * Base for confirm dialogs that run one booking action through a JobHistoryModel and close the
 * host activity on success. Subclasses supply the task id to watch and the result code to return.
 * The callbacks react only to that id: they show progress while it runs and, on an OK response,
 * put bookingDetails into the result Intent and finish the activity. A non-OK response shows its
 * error message through the host's ActivityDialogProvider.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.content.Intent;
import android.os.Bundle;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;

import org.brooth.androjeta.retain.Retain;

public abstract class BaseBookingConfirmModalFragment extends BaseConfirmModalFragment implements ActiveModel.Observer{

    @Retain
    protected BookingDetails bookingDetails;

    /**
     * Created along with the fragment instance; registration for its callbacks waits until
     * onCreate.
     */
    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobHistoryModel.registerObserver(this);
    }

    @Override
    public void onDestroy() {
        jobHistoryModel.unregisterObserver(this);
        // The model is released only when the activity is finishing; otherwise only the observer
        // link is dropped.
        if(getActivity().isFinishing()) {
            jobHistoryModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onTaskStarted(final int taskId) {
        if(taskId == getTaskId())
            startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        if(taskId == getTaskId()) {
            stopProgress();
            BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
            BaseResponse response = (BaseResponse) result.value;
            if(response.status == ResponseStatus.OK) {
                Logger.INSTANCE.i("On task result: back");
                Intent intent = new Intent();
                intent.putExtra("BOOKING_HISTORY_ITEM", bookingDetails);
                // getResultCode decides the code the calling activity sees in onActivityResult.
                activity.setResult(getResultCode(), intent);
                activity.finish();
            } else {
                ((ActivityDialogProvider)getActivity()).showMessageFragment(response.errorMessage);
            }
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
        if(taskId == getTaskId()) {
            stopProgress();
        }
        // Connection problems are checked for every failed task, not only for the subclass's task
        // id.
        onCheckWsConnectionProblem(result);
    }

    public abstract int getResultCode();
    public abstract int getTaskId();
}
