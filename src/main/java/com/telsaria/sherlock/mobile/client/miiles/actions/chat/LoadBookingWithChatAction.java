/*
 * Chains two sub-actions for one booking. LoadJobDetailsAction runs first. LoadChatServerAction
 * runs only when that step found the booking with a driver on the way or at pickup, and it fetches
 * and stores the chat. The response always carries the booking id. Its status comes from the
 * job-details reply and is replaced by the chat reply's status when the chat step returns a value.
 * Failed sub-actions throw nothing here; they simply leave response fields unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.chat;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadBookingWithChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;

import java.util.UUID;

/**
 * Loads the booking details and, if the driver is on the way or at pickup,
 * loads the chat {@link com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage}s
 */
public class LoadBookingWithChatAction extends RestAction<LoadBookingWithChatResponse> {

    private final UUID bookingId;
    private final CustomerType customerType;

    public LoadBookingWithChatAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public LoadBookingWithChatResponse execute(RestManager restManager) throws RestError {

        LoadBookingWithChatResponse response = new LoadBookingWithChatResponse();
        response.bookingId = this.bookingId;

        RestActionResult result =  executeAction(new LoadJobDetailsAction(customerType, bookingId, false));
        // A failed or empty result sets neither status nor bookingChatAvailable here, so the chat
        // step below is skipped unless that flag ends up true.
        if (result.isSuccessful() && result.value != null) {
            BookingDetailsResponse bookingDetailsResponse = (BookingDetailsResponse) result.value;
            response.status = bookingDetailsResponse.status;
            // The booking object is read only after an OK status, so any other status leaves the
            // chat flag untouched.
            if(bookingDetailsResponse.status == ResponseStatus.OK) {
                response.bookingChatAvailable = bookingDetailsResponse.booking.status == BookingStatus.DRIVER_ON_WAY
                        || bookingDetailsResponse.booking.status == BookingStatus.DRIVER_AT_PICKUP;
            }
        }

        if(response.bookingChatAvailable) {
            // Passing false requests all messages, not only unread ones; the chat list itself is
            // written locally by that action and is not copied into this response.
            result = executeAction(new LoadChatServerAction(false, bookingId, customerType));
            if (result.isSuccessful() && result.value != null) {
                    LoadChatResponse loadChatResponse = (LoadChatResponse) result.value;
                    response.status = loadChatResponse.status;
            }
        }

        return response;
    }
}
