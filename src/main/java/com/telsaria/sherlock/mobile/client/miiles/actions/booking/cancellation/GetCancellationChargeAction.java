/*
 * Sends the same CancelBookingRequest that cancellation uses to BookingRestService's
 * cancellation-charge call and returns its CancelBookingResponse. Unlike CancelBookingAction, it
 * does no region lookup. It stamps the id, customer type and details onto the response only when
 * the status is OK.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking.cancellation;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.cancellation.CancelBookingResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.UUID;

public class GetCancellationChargeAction extends ClientRestAction<CancelBookingResponse> {

    private UUID bookingId;
    private BookingDetails bookingDetails;
    private CustomerType customerType;

    /**
     * Id and customer type come from the details, which must therefore be non-null.
     */
    public GetCancellationChargeAction(BookingDetails bookingDetails) {
        this.bookingDetails = bookingDetails;
        this.bookingId = bookingDetails.id;
        this.customerType = bookingDetails.customerType;
    }

    /**
     * Without details, the response's bookingDetails is set to null even on success.
     */
    public GetCancellationChargeAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public CancelBookingResponse execute(ClientRestManager context) throws RestError {
        CancelBookingRequest request = new CancelBookingRequest();
        request.customerType = customerType;
        request.id = bookingId;
        CancelBookingResponse response = context.getService(BookingRestService.class)
                .getCancellationCharge(request);

        // For a null or non-OK response, the identifying fields are left as the server returned
        // them.
        if (response != null && response.status == ResponseStatus.OK) {
            response.bookingDetails = bookingDetails;
            response.bookingId = bookingId;
            response.customerType = customerType;
        }

        return response;
    }
}
