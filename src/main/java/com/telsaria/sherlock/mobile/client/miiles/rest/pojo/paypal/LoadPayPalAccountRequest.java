/*
 * Adds an amendJobId UUID to the customer data inherited from CustomerDataRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

public class LoadPayPalAccountRequest extends CustomerDataRequest {

    public UUID amendJobId;
}
