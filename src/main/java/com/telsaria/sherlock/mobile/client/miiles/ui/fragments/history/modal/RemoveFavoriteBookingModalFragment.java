/*
 * Confirmation modal that removes a booking from favourites, built on
 * BaseBookingConfirmModalFragment. The title is the booking's favourite name, and confirming calls
 * jobHistoryModel.removeFavouriteBooking. getTaskId and getResultCode supply
 * C.tasks.REMOVE_FAVOURITE_BOOKING and C.results.REMOVE_FAVOURITE_BOOKING. onTaskSucceeded updates
 * the local booking before passing the result on.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;
import org.brooth.jeta.log.Log;

public class RemoveFavoriteBookingModalFragment extends BaseBookingConfirmModalFragment {

    @Log
    protected Logger logger;

    /**
     * bookingDetails must be non-null because customerType is read from it.
     */
    public static RemoveFavoriteBookingModalFragment newInstance(BookingDetails bookingDetails) {
        RemoveFavoriteBookingModalFragment fragment = new RemoveFavoriteBookingModalFragment();
        fragment.bookingDetails = bookingDetails;
        fragment.customerType = bookingDetails.customerType;
        return fragment;
    }

    @Override
    public String getMessageText() {
        return getString(R.string.historyList_action_removeFavorite_msg);
    }

    @Override
    public String getTitleText() {
        // A booking without a favourite name gives a null title.
        return bookingDetails.favouriteName;
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Remove favorite booking confirmation click");
        jobHistoryModel.removeFavouriteBooking(bookingDetails);
    }

    @Override
    public int getResultCode() {
        return C.results.REMOVE_FAVOURITE_BOOKING;
    }

    @Override
    public int getTaskId() {
        return C.tasks.REMOVE_FAVOURITE_BOOKING;
    }

    /**
     * The && short-circuits, so result.value is cast to BaseResponse only for this fragment's
     * task; results of other tasks skip the check.
     */
    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
        // The flag is cleared only for task C.tasks.REMOVE_FAVOURITE_BOOKING with an OK status. This happens before super runs,
        // so the base class sees the updated booking.
        if (taskId == getTaskId() &&
                ((BaseResponse)result.value).status == ResponseStatus.OK) {
            bookingDetails.favourite = false;
        }
        // Every result reaches the base class, whether or not the flag was changed.
        super.onTaskSucceeded(result, taskId);
    }
}
