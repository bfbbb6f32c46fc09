/*
 * Request payload extending CustomerRequest with the UUID of one credit card.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.UUID;

public class DeleteCreditCardRequest extends CustomerRequest {
    public UUID creditCardId;
}
