/*
 * Abstract base that adds an offerId UUID to CustomerRequest; the cancel and check offer requests
 * subclass it without adding fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.UUID;

public abstract class BaseOfferRequest extends CustomerRequest {

    public UUID offerId;
}
