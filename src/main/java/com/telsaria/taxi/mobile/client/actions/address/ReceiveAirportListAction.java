/*
 * Fetches the airport address list from the airports endpoint and returns it as a collection. When
 * the response or its value is missing, it returns an empty list rather than null.
 */
package com.telsaria.taxi.mobile.client.actions.address;

import com.google.inject.Inject;
import com.telsaria.china.actions.GetCollectionAction;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class ReceiveAirportListAction extends GetCollectionAction<ShortAddress> {
    @Inject
    private ClientWsManager wsManager;

    @Override
    public Collection<ShortAddress> execute() {

        // The request body and the plan are both null, so no search parameters are sent.
        WsResponse<AddressSearchResponse> response = wsManager.doRequest("/addresses/airports", null,
                null, AddressSearchResponse.class);

        return response == null || response.value == null? Collections.<ShortAddress>emptyList() : Arrays.asList(response.value.addresses);

    }
}
