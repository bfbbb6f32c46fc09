/*
 * Confirmation modal that hides a booking from history, built on BaseBookingConfirmModalFragment.
 * It supplies the title, message, button texts, icon and message colour. Confirming calls
 * jobHistoryModel.hideBooking with the booking. It returns C.tasks.HIDE_BOOKING from getTaskId and
 * C.results.HIDE_BOOKING from getResultCode for the base class to use.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class HideBookingModalFragment extends BaseBookingConfirmModalFragment {

    @Log
    protected Logger logger;

    /**
     * bookingDetails must be non-null because customerType is read from it.
     */
    public static HideBookingModalFragment newInstance(BookingDetails bookingDetails) {
        HideBookingModalFragment fragment = new HideBookingModalFragment();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.historyActionMenuFragment_hideDialog_title);
    }

    @Override
    public String getMessageText() {
        return getString(R.string.historyActionMenuFragment_hideDialog_msg);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so these button texts and the colour are the last values
        // applied during view setup.
        setNegativeButtonText(getString(R.string.hideBookingModalFragment_negativeButtonText));
        setPositiveButtonText(getString(R.string.hideBookingModalFragment_positiveButtonText));
        messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Hide booking confirmation click");
        // Only starts the request; the outcome arrives through the base class's task callbacks.
        jobHistoryModel.hideBooking(bookingDetails);
    }

    @Override
    public int getResultCode() {
        return C.results.HIDE_BOOKING;
    }

    @Override
    public int getTaskId() {
        return C.tasks.HIDE_BOOKING;
    }

    @Override
    public int getTitleIconImageResId() {
        return R.drawable.ic_history_item_action_hide;
    }
}
