/*
 * Loads the saved credit cards from the load endpoint and returns them as a collection of the
 * response's card array.
 */
package com.telsaria.taxi.mobile.client.actions.booking;

import com.google.inject.Inject;
import com.telsaria.china.actions.GetCollectionAction;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.pojo.CreditCard;
import com.telsaria.taxi.mobile.client.ws.ClientWsManager;
import com.telsaria.taxi.mobile.client.ws.pojo.booking.LoadCreditCardResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ReceiveCreditCardsAction extends GetCollectionAction<CreditCard> {
    @Inject
    private ClientWsManager wsManager;

    @Override
    public Collection<CreditCard> execute() {
        List res = null;
        WsResponse<LoadCreditCardResponse> wsResponse = wsManager.doRequest("/creditCard/load", null, null,
                LoadCreditCardResponse.class);
        // A null response yields an empty list. A response flagged with network problems leaves
        // res null, so the two outcomes differ for the caller.
        if (wsResponse == null) {
            res = Collections.emptyList();
        } else if (!wsResponse.networkProblems) {
            res = Arrays.asList(wsResponse.value.creditCards);
        }
        return res;
    }
}
