/*
 * Saves and restores BaseBookingConfirmModalFragment.bookingDetails through a Bundle under one
 * fixed key, so the booking survives state saving.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;

public class BaseBookingConfirmModalFragment_Metacode
    implements Metacode<BaseBookingConfirmModalFragment>, RetainMetacode<BaseBookingConfirmModalFragment> {

  @Override
  public Class<BaseBookingConfirmModalFragment> getMasterClass() {
    return BaseBookingConfirmModalFragment.class;
  }

  @Override
  public void applySaveRetains(BaseBookingConfirmModalFragment view, Bundle b) {
    // putSerializable accepts this field, so BookingDetails is Serializable. Save and restore must
    // use the same key.
    b.putSerializable("BaseBookingConfirmModalFragment_bookingDetails", view.bookingDetails);
  }

  @Override
  public void applyRestoreRetains(BaseBookingConfirmModalFragment view, Bundle b) {
    // A bundle without this key restores null.
    view.bookingDetails =
        (BookingDetails)
            b.getSerializable("BaseBookingConfirmModalFragment_bookingDetails");
  }

}
