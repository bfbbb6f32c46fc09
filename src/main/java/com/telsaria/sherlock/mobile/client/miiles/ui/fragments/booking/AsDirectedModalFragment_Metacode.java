/*
 * Lets Jeta supply AsDirectedModalFragment with its logger. getMasterClass returns the fragment's
 * class. applyLogger takes the logger registered under "AsDirectedModalFragment" from the provider
 * and assigns it to the fragment's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class AsDirectedModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AsDirectedModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // A null master or provider causes NullPointerException, and a wrongly typed logger causes
    // ClassCastException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("AsDirectedModalFragment");
  }
}
