/*
 * Sends the second step of saving a credit card. The customer type, a non-empty parameter map and
 * a content string are copied into a CompleteSaveCreditCardRequest and posted through
 * CreditCardRestService. The server's response is returned unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.CompleteSaveCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.SaveCreditCardResponse;

import java.util.Map;

public class CompleteSaveCreditCardAction extends ClientRestAction<SaveCreditCardResponse> {
    private CustomerType customerType;
    private Map<String,String> parameters;
    private String content;

    /**
     * Arguments are stored as given and checked only in execute, so an action built with null or
     * empty values fails only when it is run.
     */
    public CompleteSaveCreditCardAction(CustomerType customerType, Map<String, String> parameters, String content) {
        this.customerType = customerType;
        this.parameters = parameters;
        this.content = content;
        MetaHelper.inject(this);
    }

    @Override
    public SaveCreditCardResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        // A null or empty map throws IllegalStateException before any request is built. content is
        // not checked and may be sent as null.
        Preconditions.checkState(parameters != null && !parameters.isEmpty());
        CompleteSaveCreditCardRequest request = new CompleteSaveCreditCardRequest();
        request.customerType = customerType;
        request.parameters = parameters;
        request.content = content;
        CreditCardRestService creditCardRestService = restManager.getService(CreditCardRestService.class);
        return creditCardRestService.completeSaveCreditCard(request);
    }
}
