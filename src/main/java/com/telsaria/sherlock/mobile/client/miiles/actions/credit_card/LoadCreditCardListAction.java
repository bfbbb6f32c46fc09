/*
 * Asks the server for the saved credit cards of one customer type, optionally in the context of an
 * amended job, and returns the server's response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardResponse;

import java.util.Collections;
import java.util.UUID;

public class LoadCreditCardListAction extends ClientRestAction<LoadCreditCardResponse> {
    private CustomerType customerType;
    private UUID amendJobId;

    public LoadCreditCardListAction(CustomerType customerType, UUID amendJobId) {
        this.customerType = customerType;
        this.amendJobId = amendJobId;
    }

    @Override
    public LoadCreditCardResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        LoadCreditCardRequest request = new LoadCreditCardRequest();
        // The request field takes a list of customer types; this action sends a one-element list.
        request.customerTypes = Collections.singletonList(customerType);
        // amendJobId is not checked, so a null value is sent as null.
        request.amendJobId = amendJobId;
        CreditCardRestService service = restManager.getService(CreditCardRestService.class);
        return service.loadCreditCards(request);
    }
}
