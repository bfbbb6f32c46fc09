/*
 * Saves and restores showPrice, extPrice and price of ConfirmBookingOfferModalFragment in a Bundle
 * under keys prefixed with the class name. Save and restore must use identical keys, or the
 * restored values fall back to false and null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class ConfirmBookingOfferModalFragment_Metacode
    implements Metacode<ConfirmBookingOfferModalFragment>, RetainMetacode<ConfirmBookingOfferModalFragment> {
  @Override
  public Class<ConfirmBookingOfferModalFragment> getMasterClass() {
    return ConfirmBookingOfferModalFragment.class;
  }

  @Override
  public void applySaveRetains(ConfirmBookingOfferModalFragment master, Bundle bundle) {
    bundle.putBoolean("ConfirmBookingOfferModalFragment_showPrice", master.showPrice);
    bundle.putSerializable("ConfirmBookingOfferModalFragment_extPrice", master.extPrice);
    bundle.putSerializable("ConfirmBookingOfferModalFragment_price", master.price);
  }

  @Override
  public void applyRestoreRetains(ConfirmBookingOfferModalFragment master, Bundle bundle) {
    // getBoolean returns false when the key is absent.
    master.showPrice = bundle.getBoolean("ConfirmBookingOfferModalFragment_showPrice");
    master.extPrice = (Price)bundle.getSerializable("ConfirmBookingOfferModalFragment_extPrice");
    master.price = (Price)bundle.getSerializable("ConfirmBookingOfferModalFragment_price");
  }
}
