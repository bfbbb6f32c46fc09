/*
 * Request payload extending CustomerDataRequest with an amendJobId UUID that stays null until set.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

public class LoadCreditCardRequest extends CustomerDataRequest {
    public UUID amendJobId;
}
