/*
 * Asks the booking REST service for a driver's position on one job. execute checks both
 * constructor values, wraps them in a BookingIdRequest and returns the service's response as it
 * comes.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.DriverPositionResponse;

import java.util.UUID;

public class GetDriverPositionAction extends ClientRestAction<DriverPositionResponse> {
    private CustomerType customerType;
    private UUID jobId;

    public GetDriverPositionAction(CustomerType customerType, UUID jobId) {
        this.customerType = customerType;
        this.jobId = jobId;
    }

    @Override
    public DriverPositionResponse execute(ClientRestManager restManager) throws RestError {
        // A null job id or customer type throws NullPointerException here, before any request is
        // built or sent.
        Preconditions.checkNotNull(jobId);
        Preconditions.checkNotNull(customerType);

        BookingIdRequest request = new BookingIdRequest();
        request.customerType = customerType;
        request.id = jobId;
        // Any RestError thrown by the service call passes to the caller unchanged.
        return restManager.getService(BookingRestService.class).getDriverPosition(request);
    }
}
