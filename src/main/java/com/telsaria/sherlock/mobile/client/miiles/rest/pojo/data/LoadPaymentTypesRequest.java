/*
 * Request payload extending CustomerDataRequest with an amendJobId UUID that stays null unless
 * set.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.UUID;

public class LoadPaymentTypesRequest extends CustomerDataRequest {
    public UUID amendJobId;
}
