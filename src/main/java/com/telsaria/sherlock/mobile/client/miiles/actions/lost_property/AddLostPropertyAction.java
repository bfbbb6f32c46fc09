/*
 * Sends a request to record a lost item against a booking. The constructor only stores the booking
 * id, customer type and item text. When the action is run with a ClientRestManager, execute checks
 * them, fills an AddLostPropertyRequest and returns the server's BaseResponse, and any RestError
 * from the service call reaches the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.LostPropertiesRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.AddLostPropertyRequest;

import java.util.UUID;

public class AddLostPropertyAction extends ClientRestAction<BaseResponse> {

    private UUID bookingId;
    private CustomerType customerType;
    private String property;

    public AddLostPropertyAction(UUID bookingId, CustomerType customerType, String property) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.property = property;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        // Guava's checkNotNull throws NullPointerException before any request is built. property
        // is not checked, so a null item text is sent as is.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);

        AddLostPropertyRequest request = new AddLostPropertyRequest();
        request.id = bookingId;
        request.customerType = customerType;
        request.property = property;

        LostPropertiesRestService restService = restManager.getService(LostPropertiesRestService.class);

        return restService.addLostProperty(request);
    }
}
