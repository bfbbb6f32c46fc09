/*
 * Replaces the text of an existing lost-item entry on a booking. Values captured by the
 * constructor are checked and copied by execute into an EditLostPropertyRequest, which is sent
 * through LostPropertiesRestService. The returned BaseResponse is handed back unchanged, and
 * RestError propagates.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.lost_property;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.LostPropertiesRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.EditLostPropertyRequest;

import java.util.UUID;

public class EditLostPropertyAction extends ClientRestAction<BaseResponse> {

    private UUID bookingId;
    private CustomerType customerType;
    private UUID propertyId;
    private String property;

    public EditLostPropertyAction(UUID bookingId, CustomerType customerType,
                                  UUID propertyId, String property) {
        this.bookingId = bookingId;
        this.customerType = customerType;
        this.propertyId = propertyId;
        this.property = property;
    }

    @Override
    public BaseResponse execute(ClientRestManager restManager) throws RestError {
        // Booking id, customer type and entry id are required and fail fast with
        // NullPointerException. The new text is not checked and may be null.
        Preconditions.checkNotNull(bookingId);
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(propertyId);

        EditLostPropertyRequest request = new EditLostPropertyRequest();
        // id carries the booking, propertyId selects the entry within it, and property is the
        // replacement text.
        request.id = bookingId;
        request.customerType = customerType;
        request.property = property;
        request.propertyId = propertyId;

        LostPropertiesRestService restService = restManager.getService(LostPropertiesRestService.class);

        return restService.editLostProperty(request);
    }
}
