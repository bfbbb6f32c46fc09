/*
 * Adds nothing to BaseOfferRequest, so it holds just the customer fields and offerId.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

public class JobOfferCheckRequest extends BaseOfferRequest {
}
