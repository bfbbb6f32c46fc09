/*
 * Groups a payment type with the credit cards and PayPal accounts of a profile.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;

import java.util.List;

public class ProfilePayment {
    public PaymentType paymentType;
    public List<ShortCreditCard> creditCards;
    public List<PayPalAccount> payPalAccounts;

    /**
     * Only the type is set here; both lists stay null until assigned, so callers must null-check
     * them.
     */
    public ProfilePayment(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
