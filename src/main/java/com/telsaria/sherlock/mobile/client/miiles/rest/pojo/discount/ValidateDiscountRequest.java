package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job.ConfirmJobRequest;

/**
 * The booking as it would be confirmed, sent to check that its discounts can be applied.
 */
public class ValidateDiscountRequest extends ConfirmJobRequest {
}
