/*
 * Response holding a single PayPalAccount, the same shape as PayPalResponse but declared as a
 * distinct type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class DeletePayPalAccountResponse extends BaseResponse {

    public PayPalAccount account;
}
