/*
 * Deletes one saved credit card on the server, identified by the card's serverEntityId and the
 * customer type. On an OK response, the same ShortCreditCard object that was passed in is attached
 * to the response, so the caller can tell which local card was removed.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credit_card;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.CreditCardRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.DeleteCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

public class DeleteCreditCardAction extends ClientRestAction<DeleteCreditCardResponse> {
    private CustomerType customerType;
    private ShortCreditCard creditCard;

    public DeleteCreditCardAction(CustomerType customerType, ShortCreditCard creditCard) {
        this.customerType = customerType;
        this.creditCard = creditCard;
    }

    @Override
    public DeleteCreditCardResponse execute(ClientRestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        Preconditions.checkNotNull(creditCard);
        DeleteCreditCardRequest request = new DeleteCreditCardRequest();
        request.customerType = customerType;
        // Only the server-side id goes into the request; the card object itself is not sent.
        request.creditCardId = creditCard.serverEntityId;
        CreditCardRestService service = restManager.getService(CreditCardRestService.class);
        DeleteCreditCardResponse response = service.deleteCreditCard(request);
        // A null response, or any status other than OK, is returned without the card attached.
        if (response != null && response.status == ResponseStatus.OK) {
            response.creditCard = creditCard;
        }
        return response;
    }
}
