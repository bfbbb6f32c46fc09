/*
 * Fetches a single train station address from the server by its UUID. The constructor stores the
 * id, and execute wraps it in an AddressRequest, sends it through the AddressSearchRestService
 * taken from the ClientRestManager, and returns the response unchanged without touching local
 * storage.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.AddressResponse;

import java.util.UUID;

public class LoadTrainStationByIdAction extends ClientRestAction<AddressResponse> {

    /**
     * Copied into the request as-is; execute does no null check on it.
     */
    private UUID addressId;

    public LoadTrainStationByIdAction(UUID addressId) {
        this.addressId = addressId;
    }

    @Override
    public AddressResponse execute(ClientRestManager clientRestManager) throws RestError {
        AddressRequest request = new AddressRequest();
        request.addressId = addressId;
        return clientRestManager.getService(AddressSearchRestService.class).loadTrainStationById(request);
    }
}
