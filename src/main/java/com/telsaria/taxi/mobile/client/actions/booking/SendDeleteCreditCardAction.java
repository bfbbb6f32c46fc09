/*
 * Deletes one saved credit card by id through the delete endpoint and returns the base response. A
 * null id given to the constructor makes execute throw before any request.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.ws.ClientWsAction;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.BaseResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.DeleteCreditCardRequest;

import java.util.UUID;

public class SendDeleteCreditCardAction extends ClientWsAction<BaseResponse> {

    private UUID cardId;

    public SendDeleteCreditCardAction(UUID cardId) {
        this.cardId = cardId;
    }

    @Override
    public WsResponse<BaseResponse> execute(ClientWsManager wsManager) {

        if (cardId == null)
            throw new NullPointerException("cardId");

        DeleteCreditCardRequest request = new DeleteCreditCardRequest();
        // Only the card id is sent in the delete request.
        request.creditCardId = cardId;

        return wsManager.doRequest("/creditCard/delete", request, null, BaseResponse.class);
    }
}
