/*
 * Writes the account list and payment type into a Bundle and reads them back under keys prefixed
 * with the fragment's name, so PayPalAccountListModalFragment keeps both across state loss.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.paypal;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class PayPalAccountListModalFragment_Metacode implements Metacode<PayPalAccountListModalFragment>, RetainMetacode<PayPalAccountListModalFragment> {
  @Override
  public void applySaveRetains(PayPalAccountListModalFragment instance, Bundle bundle) {
    // putSerializable requires PayPalAccount and PaymentType to be Serializable for the bundle to
    // be written out.
    bundle.putSerializable("PayPalAccountListModalFragment_accounts", instance.accounts);
    bundle.putSerializable("PayPalAccountListModalFragment_paymentType", instance.paymentType);
  }
  
  @Override
  public void applyRestoreRetains(PayPalAccountListModalFragment instance, Bundle bundle) {
    // The raw ArrayList cast is unchecked, so element types are not verified on restore; an absent
    // key restores null.
    instance.accounts = (ArrayList) bundle.getSerializable("PayPalAccountListModalFragment_accounts");
    instance.paymentType = (PaymentType) bundle.getSerializable("PayPalAccountListModalFragment_paymentType");
  }
  
  public Class<PayPalAccountListModalFragment> getMasterClass() {
    return PayPalAccountListModalFragment.class;
  }
}
