/*
 * Searches addresses near the coordinates held by the base search action by posting latitude,
 * longitude and the configured limit to the position endpoint. When the response has a value, any
 * address lacking a latitude or longitude gets the search point's. The address array is then
 * rewrapped in a new response. A null response from the manager yields a null result.
 */
package com.telsaria.taxi.mobile.client.actions.address;

import com.google.inject.Inject;
import com.telsaria.china.actions.address.SearchAddressesAction;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.ws.WsManager;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.ShortAddress;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchByPositionRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;

public class ReceiveAddressesByLocationAction extends SearchAddressesAction<ShortAddress> {
    @Inject
    private ClientContext context;

    @Override
    public WsResponse<ShortAddress[]> execute(WsManager wsManager) {
        WsResponse result = null;
        AddressSearchByPositionRequest request = new AddressSearchByPositionRequest();
        request.latitude = coordinates.latitude;
        request.longitude = coordinates.longitude;
        request.limit = context.settings.addressLoadingLimit;

        // The manager passed in is cast to ClientWsManager, so any other WsManager subtype fails
        // here with ClassCastException.
        WsResponse<AddressSearchResponse> response =
                ((ClientWsManager) wsManager).doRequest("/addresses/position",
                        request, null, AddressSearchResponse.class);
        if (response != null && response.value == null) {
            // A response without a value is passed back as it is, keeping its failure details.
            result = response;
        } else if (response != null) {
            if (ArrayUtils.isNotEmpty(response.value.addresses)) {
                // Each coordinate is filled on its own, so an address with only one missing keeps
                // the other. For example, latitude 50.1 with a null longitude becomes 50.1 plus
                // the search longitude.
                for (ShortAddress address : response.value.addresses) {
                    if (address.latitude == null)
                        address.latitude = coordinates.latitude;
                    if (address.longitude == null)
                        address.longitude = coordinates.longitude;
                }
            }
            // Only value is set on the new response; the addresses in it are the same objects
            // updated above.
            result = new WsResponse<ShortAddress[]>();
            result.value = response.value.addresses;
        }
        return result;
    }

}
