/*
 * Response holding a RedirectDto rather than a PayPalAccount, unlike the other account responses
 * in this package.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class SavePayPalAccountResponse extends BaseResponse {

    public RedirectDto redirectInfo;
}
