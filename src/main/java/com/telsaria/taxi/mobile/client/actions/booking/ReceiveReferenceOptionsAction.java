/*
 * Fetches the options of one reference for a given master value from the reference option endpoint
 * and returns the response as received. The constructor stores parentValue as masterValue. execute
 * rejects a null master value or reference id and sends the id as entityId.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ReferenceOptionRequest;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.ReferenceOptionResponse;

import java.util.UUID;

public class ReceiveReferenceOptionsAction extends ClientWsAction<ReferenceOptionResponse> {
    public String masterValue = null;
    public UUID referenceId = null;

    public ReceiveReferenceOptionsAction(String parentValue, UUID referenceId) {
        this.masterValue = parentValue;
        this.referenceId = referenceId;
    }

    @Override
    public WsResponse<ReferenceOptionResponse> execute(ClientWsManager wsManager) {

        if (masterValue == null)
            throw new NullPointerException("masterValue");

        if (referenceId == null)
            throw new NullPointerException("referenceId");

        ReferenceOptionRequest optRequest = new ReferenceOptionRequest();
        optRequest.entityId = referenceId;
        optRequest.masterValue = masterValue;

        WsResponse<ReferenceOptionResponse> response =
                wsManager.doRequest("/reference/option", optRequest, null, ReferenceOptionResponse.class);
        return response;
    }

}
