/*
 * Adds nothing to BaseOfferRequest, so it carries only the customer fields and offerId.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

public class JobOfferCancelRequest extends BaseOfferRequest {
}
