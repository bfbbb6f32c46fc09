/*
 * Lets Jeta give HideBookingModalFragment a named logger. getMasterClass names the served class.
 * applyLogger looks up the logger named "HideBookingModalFragment" in the provider and assigns it
 * to the fragment's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class HideBookingModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.HideBookingModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // Each call replaces the earlier logger; a non-Logger result throws ClassCastException, and a
    // null master or provider throws NullPointerException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("HideBookingModalFragment");
  }
}
