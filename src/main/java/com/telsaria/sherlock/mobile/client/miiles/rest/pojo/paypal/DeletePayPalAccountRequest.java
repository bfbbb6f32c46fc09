/*
 * Request wrapping one PayPalAccount entity; it extends no base request class.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;

public class DeletePayPalAccountRequest {

    public PayPalAccount account;
}
