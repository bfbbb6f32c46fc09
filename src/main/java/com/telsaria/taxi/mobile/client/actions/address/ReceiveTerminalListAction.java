/*
 * Requests the terminals of one airport, given by id and name, for a search type, and returns the
 * terminals endpoint's response as received. No field is checked, so null id, name or type values
 * are sent as they are.
 */
package com.telsaria.taxi.mobile.client.actions.address;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.enums.AddressSearchType;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.address.AddressSearchResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.address.TerminalsRequest;

public class ReceiveTerminalListAction extends ClientWsAction<AddressSearchResponse> {

    public String airportId;
    public String airportName;
    /**
     * The single constructor always assigns this field, so the D default is replaced even when the
     * type passed is null.
     */
    public AddressSearchType addressType = AddressSearchType.D;

    public ReceiveTerminalListAction(String id, String name, AddressSearchType type) {
        this.airportId = id;
        this.airportName = name;
        this.addressType = type;
    }

    @Override
    public WsResponse<AddressSearchResponse> execute(ClientWsManager wsManager) {
        TerminalsRequest request = new TerminalsRequest();
        request.airportId = airportId;
        request.name = airportName;
        request.type = addressType;

        WsResponse<AddressSearchResponse> response = wsManager.doRequest("/addresses/terminals", request, null, AddressSearchResponse.class);
        return response;
    }
}
