/*
 * Loads one airport by its address id: execute puts the id given at construction into an
 * AddressRequest and returns whatever the address search service's loadAirportById call yields,
 * without checking its status or whether it is null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;

import java.util.UUID;

public class LoadAirportByIdAction extends ClientRestAction<AddressResponse> {

    private UUID addressId;

    public LoadAirportByIdAction(UUID addressId) {
        this.addressId = addressId;
    }

    @Override
    public AddressResponse execute(ClientRestManager rest) throws RestError {
        AddressRequest serviceRequest = new AddressRequest();
        // No null check is made, so a null id goes into the request as is.
        serviceRequest.addressId = addressId;

        return rest.getService(AddressSearchRestService.class)
                .loadAirportById(serviceRequest);
    }
}
