/*
 * Requests the list of special-place types from the server and returns the reply unchanged. Unlike
 * LoadSpecialPlaceFullAction, it sends no sync timestamp and stores nothing locally.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.special_place.SpecialPlaceTypeResponse;

public class LoadSpecialPlaceTypeListAction extends ClientRestAction<SpecialPlaceTypeResponse> {

    @Override
    public SpecialPlaceTypeResponse execute(ClientRestManager clientRestManager) throws RestError {
        // C.MOCK_OBJECT is passed as the request argument; no request is built here.
        SpecialPlaceTypeResponse response = clientRestManager.
                getService(AddressSearchRestService.class).
                loadSpecialPlaceTypes(C.MOCK_OBJECT);
        return response;
    }
}
