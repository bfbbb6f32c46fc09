/*
 * Response returning a list of PayPalAccount entities, whereas PayPalResponse and
 * DeletePayPalAccountResponse each hold only one.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPayPalAccountResponse extends BaseResponse {

    public List<PayPalAccount> accounts;
}
