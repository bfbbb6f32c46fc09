/*
 * Builds a booking details response from the local database for the given job id, without calling
 * the booking service. When the stored booking has a driver with a photo id, it also starts the
 * driver photo load. If no booking is stored, the response's booking is null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.resources.LoadDriverPhotoAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;

import java.util.UUID;

public class LoadJobDetailsDbAction extends ClientRestAction<BookingDetailsResponse> {

    private UUID jobId;

    public LoadJobDetailsDbAction(UUID jobId) {
        this.jobId = jobId;
    }

    @Override
    public BookingDetailsResponse execute(ClientRestManager restManager) throws RestError {
        // A null jobId throws NullPointerException before the database lookup.
        Preconditions.checkNotNull(jobId);
        BookingDetailsResponse response = new BookingDetailsResponse();
        response.booking = executeAction(new GetBookingDetailsByIdAction(jobId));
        if (response.booking != null && response.booking.driver != null && response.booking.driver.photoId != null) {
            executeAction(new LoadDriverPhotoAction(response.booking.driver.photoId));
        }
        return response;
    }
}
