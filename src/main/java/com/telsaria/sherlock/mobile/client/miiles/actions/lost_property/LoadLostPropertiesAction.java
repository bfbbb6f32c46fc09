/*
 * Fetches the lost-item entries recorded for a booking. execute wraps the stored booking id and
 * customer type in a BookingIdRequest and returns the LostPropertiesResponse from
 * LostPropertiesRestService, with RestError propagating to the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.LostPropertiesRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.LostPropertiesResponse;

import java.util.UUID;

public class LoadLostPropertiesAction extends ClientRestAction<LostPropertiesResponse> {

    private UUID bookingId;
    private CustomerType customerType;

    public LoadLostPropertiesAction(UUID bookingId, CustomerType customerType) {
        this.bookingId = bookingId;
        this.customerType = customerType;
    }

    @Override
    public LostPropertiesResponse execute(ClientRestManager restManager) throws RestError {
        // Only the booking id is required here. Unlike the add, edit and delete actions,
        // customerType is not checked, and a null value is sent as is.
        Preconditions.checkNotNull(bookingId);

        BookingIdRequest request = new BookingIdRequest();
        request.id = bookingId;
        request.customerType = customerType;

        LostPropertiesRestService restService = restManager.getService(LostPropertiesRestService.class);

        return restService.loadLostProperties(request);
    }
}
