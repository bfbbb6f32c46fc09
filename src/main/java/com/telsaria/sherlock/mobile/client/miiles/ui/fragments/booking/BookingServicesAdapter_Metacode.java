/*
 * Supplies Jeta logging metadata for BookingServicesAdapter. getMasterClass reports the adapter
 * class. applyLogger writes the provider's logger for the name "BookingServicesAdapter" into the
 * adapter's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class BookingServicesAdapter_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter.class;
  }

  /**
   * Replaces whatever logger master held before, and a null master or provider raises
   * NullPointerException.
   */
  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.BookingServicesAdapter master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The provider must return a com.telsaria.china.log.Logger for "BookingServicesAdapter", or
    // this throws ClassCastException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("BookingServicesAdapter");
  }
}
