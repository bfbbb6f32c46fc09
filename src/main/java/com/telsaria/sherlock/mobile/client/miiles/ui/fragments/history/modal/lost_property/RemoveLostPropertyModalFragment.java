/*
 * Confirmation dialog that deletes one lost-property item for a booking. Its own
 * LostPropertyActiveModel sends the delete when the positive button is pressed, and this fragment
 * observes that model from onCreate until onDestroy. An OK response pops back to the list
 * fragment, while any other status shows the server's error message through the host activity. A
 * failed request stops the progress indicator and is passed on to the connection-problem check.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LostPropertyActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseConfirmModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.brooth.androjeta.retain.Retain;

public class RemoveLostPropertyModalFragment
    extends BaseConfirmModalFragment
    implements ActiveModel.Observer {

    @Retain
    protected LostPropertyDto lostProperty;

    @Retain
    protected UUID bookingId;

    /**
     * Each dialog has its own model; it is released only when the host activity is finishing, and
     * otherwise only the observer is removed.
     */
    protected LostPropertyActiveModel lostPropertyModel = new LostPropertyActiveModel();

    /**
     * customerType is a field inherited from the base confirm dialog; all three values are needed
     * by the delete call.
     */
    public static RemoveLostPropertyModalFragment newInstance(CustomerType customerType, UUID bookingId,
                                                              LostPropertyDto lostProperty) {
        RemoveLostPropertyModalFragment fragment = new RemoveLostPropertyModalFragment();
        fragment.customerType = customerType;
        fragment.bookingId = bookingId;
        fragment.lostProperty = lostProperty;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lostPropertyModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button texts are shared with the hide-booking dialog.
        setNegativeButtonText(getString(R.string.hideBookingModalFragment_negativeButtonText));
        setPositiveButtonText(getString(R.string.hideBookingModalFragment_positiveButtonText));
    }

    @Override
    public void onDestroy() {
        lostPropertyModel.unregisterObserver(this);
        if (getActivity().isFinishing()) {
            lostPropertyModel.release();
        }
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.historyList_action_removeLostProperty_title);
    }

    @Override
    public String getMessageText() {
        return getString(R.string.historyList_action_removeLostProperty_message);
    }

    /**
     * The item's date as day/month/year, comma, 24-hour time, in the device's default locale.
     */
    @Override
    public String getHeaderText() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy, HH:mm", Locale.getDefault());
        return sdf.format(lostProperty.date);
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Delete lost property confirmation click");
        // Completion arrives through the onTask callbacks with task code DELETE_LOST_PROPERTY.
        lostPropertyModel.deleteLostProperty(bookingId, customerType, lostProperty.id);
    }

    @Override
    public void onTaskStarted(int taskCode) {
        switch (taskCode) {
            // Task C.tasks.DELETE_LOST_PROPERTY is the delete request.
            case C.tasks.DELETE_LOST_PROPERTY: // delete lost property
                startProgress();
                break;
        }
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        switch (taskCode) {
            case C.tasks.DELETE_LOST_PROPERTY: // delete lost property
                stopProgress();
                BaseResponse response = (BaseResponse) result.value;
                // On OK the dialog pops off the back stack. Any other status shows errorMessage
                // through the host activity, which must implement ActivityDialogProvider for that
                // cast to work.
                if (response.status == ResponseStatus.OK) {
                    Logger.INSTANCE.i("On delete lost property result: back");
                    getActivity().onBackPressed();
                } else {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(response.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskCode) {
        switch (taskCode) {
            case C.tasks.DELETE_LOST_PROPERTY: // delete lost property
                stopProgress();
                break;
        }
        // The connection check runs for every failed task code, not only the delete.
        onCheckWsConnectionProblem(result);
    }
}
