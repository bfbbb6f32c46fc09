/*
 * Loads the share-link details for one booking by sending its job id and customer type to
 * loadLink, and returns the server reply unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingLinkResponse;

import java.util.UUID;

public class GetBookingShareInfoAction extends ClientRestAction<BookingLinkResponse> {

    private UUID jobId;
    private CustomerType customerType;

    public GetBookingShareInfoAction(UUID jobId, CustomerType customerType) {
        this.customerType = customerType;
        this.jobId = jobId;
    }

    @Override
    public BookingLinkResponse execute(ClientRestManager taxiKingClientRestManager) throws RestError {
        // Throws NullPointerException before any request is built if jobId is null. customerType
        // is not checked and is sent as given, even when it is null.
        Preconditions.checkNotNull(jobId);
        BookingIdRequest request = new BookingIdRequest();
        request.customerType = customerType;
        request.id = jobId;
        return taxiKingClientRestManager.getService(BookingRestService.class).loadLink(request);
    }
}
