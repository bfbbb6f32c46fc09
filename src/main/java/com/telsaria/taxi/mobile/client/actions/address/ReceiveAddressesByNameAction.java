/*
 * Posts a name search for addresses of one type to the all-addresses endpoint, capped by the
 * client settings limit, and returns the response as received. Name and type come through the
 * constructor and are checked only when execute runs.
 */
package com.telsaria.taxi.mobile.client.actions.address;

import com.google.inject.Inject;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchByNameRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;

public class ReceiveAddressesByNameAction extends ClientWsAction<AddressSearchResponse> {
    @Inject
    private ClientContext context;

    public String addressName;

    public AddressSearchType addressType;

    public ReceiveAddressesByNameAction(String name, AddressSearchType addressType) {
        this.addressName = name;
        this.addressType = addressType;
    }

    @Override
    public WsResponse<AddressSearchResponse> execute(ClientWsManager wsManager) {

        // A missing name or type fails fast with a NullPointerException naming the field, before
        // any request is built.
        if (addressName == null)
            throw new NullPointerException("addressName");

        if (addressType == null)
            throw new NullPointerException("addressType");

        AddressSearchByNameRequest request = new AddressSearchByNameRequest();
        request.searchString = addressName;
        request.type = addressType;
        // The limit is read from the shared settings at call time, so a changed setting applies to
        // the next search.
        request.limit = context.settings.addressLoadingLimit;

        WsResponse<AddressSearchResponse> response =
                wsManager.doRequest("/addresses/all", request, null, AddressSearchResponse.class);

        return response != null ? response : null;
    }
}
