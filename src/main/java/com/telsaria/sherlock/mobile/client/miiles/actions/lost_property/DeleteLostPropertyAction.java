/*
 * Asks the server to remove one lost-item entry from a booking. The constructor stores the three
 * identifiers, and execute checks all three, puts them into a LostPropertyRequest and returns the
 * BaseResponse from LostPropertiesRestService, letting RestError propagate.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.LostPropertiesRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.LostPropertyRequest;

import java.util.UUID;

public class DeleteLostPropertyAction extends ClientRestAction<BaseResponse> {

    private UUID bookingId;
    private CustomerType customerType;
    private UUID propertyId;

    public DeleteLostPropertyAction(UUID bookingId, CustomerType customerType, UUID propertyId) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.propertyId = propertyId;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        // All three values must be non-null. A missing one fails with NullPointerException from
        // Guava before the service is looked up, so no request is sent.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(propertyId);

        LostPropertyRequest request = new LostPropertyRequest();
        // The booking travels in the request's id field, while the entry to delete is named
        // separately by propertyId.
        request.id = bookingId;
        request.customerType = customerType;
        request.propertyId = propertyId;

        LostPropertiesRestService restService = restManager.getService(LostPropertiesRestService.class);

        return restService.deleteLostProperty(request);
    }
}
