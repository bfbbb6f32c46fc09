/*
 * Response carrying a single PayPalAccount entity on top of whatever BaseResponse supplies.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class PayPalResponse extends BaseResponse {

    public PayPalAccount account;
}
