/*
 * Fetches the airport list from the address search service in a single call, passing the shared
 * C.MOCK_OBJECT as the argument and returning the response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressSearchRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;

public class LoadAirportListAction extends SecurityRestAction<AddressSearchResponse> {

    @Override
    public AddressSearchResponse execute(RestManager rest) throws RestError {
        // No status or null check is made, so the caller receives the service result as is.
        return rest.getService(AddressSearchRestService.class)
                .loadAirports(C.MOCK_OBJECT);
    }
}
