package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

/**
 * OK when the discounts can be applied; otherwise the status and errorMessage say why not.
 */
public class ValidateDiscountResponse extends BaseResponse {
}
