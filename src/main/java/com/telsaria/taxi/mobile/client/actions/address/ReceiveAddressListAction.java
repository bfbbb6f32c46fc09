/*
 * Loads the client's addresses of one search type, either by name through a nested
 * ReceiveAddressesByNameAction or from the available-addresses endpoint, and returns them as a
 * collection. Callers set addressName and addressType before execute. After the call,
 * networkProblems tells whether it failed. A null result means the response value or its address
 * array was missing. On the address-book branch, a missing response gives an empty list instead.
 */
package com.telsaria.taxi.mobile.client.actions.address;

import com.google.inject.Inject;
import com.telsaria.china.actions.GetCollectionAction;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressBookRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ReceiveAddressListAction extends GetCollectionAction<ShortAddress> {
    @Inject
    private ClientWsManager wsManager;

    @Inject
    private ClientContext context;

    /**
     * When non-null, execute runs the name search. Null selects the address-book request.
     */
    public String addressName = null;

    /**
     * Search type sent on both branches; defaults to D.
     */
    public AddressSearchType addressType = AddressSearchType.D;

    /**
     * Cleared at the start of each execute and set when a response, its value or its address array
     * is missing.
     */
    public boolean networkProblems;

    @Override
    public Collection<ShortAddress> execute() {
        networkProblems = false;
        List res = null;
        // The name branch hands the search to executeAction, which runs
        // ReceiveAddressesByNameAction and returns its response. The array it holds is wrapped as
        // the list without copying.
        if (addressName != null) {
            WsResponse<AddressSearchResponse> wsResponse =
                    executeAction(new ReceiveAddressesByNameAction(addressName, addressType));
            if (wsResponse == null || wsResponse.value == null) {
                networkProblems = true;
                res = null;
            }
            else {
                ShortAddress[] addresses = wsResponse.value.addresses;
                if (addresses == null) {
                    networkProblems = true;
                    res = null;
                } else {
                    res = Arrays.asList(addresses);
                }
            }
        } else {
            // Получить список адресов
            AddressBookRequest request = new AddressBookRequest();
            request.type = addressType;
            // The limit comes from the shared client settings, the same limit the name and
            // position searches send.
            request.limit = context.settings.addressLoadingLimit;
            WsResponse<AddressSearchResponse> response = wsManager.doRequest("/addresses/available", request,
                    null, AddressSearchResponse.class);
            if (response == null) {
                networkProblems = true;
                res = Collections.emptyList();
            } else if (response.networkProblems || response.value == null) {
                networkProblems = true;
                res = null;
            } else {
                res = Arrays.asList ( response.value.addresses );
            }
        }
        return res;
    }
}
