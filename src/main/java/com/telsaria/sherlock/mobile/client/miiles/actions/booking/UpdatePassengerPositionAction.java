/*
 * Sends the passenger's current coordinates to the booking service for a list of customer types,
 * and returns the server's base response as is.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.UpdatePassengerPositionRequest;

import java.util.List;

public class UpdatePassengerPositionAction extends ClientRestAction<BaseResponse> {
    private CoordinateDto coordinates;
    private List<CustomerType> customerTypes;

    /**
     * Both arguments are stored as given, with no null or empty check. The list reference itself
     * goes into the request, so any later change to the caller's list before execute runs is what
     * gets sent.
     */
    public UpdatePassengerPositionAction(CoordinateDto coordinate, List<CustomerType> customerTypes) {
        this.coordinates = coordinate;
        this.customerTypes = customerTypes;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        UpdatePassengerPositionRequest updatePassengerPositionRequest = new UpdatePassengerPositionRequest();
        updatePassengerPositionRequest.customerTypes = customerTypes;
        updatePassengerPositionRequest.coordinates = coordinates;
        // A new request is built on each call, so running the same action twice sends the current
        // coordinates and list again.
        return restManager.getService(BookingRestService.class).updatePassengerPosition(updatePassengerPositionRequest);
    }
}
