/*
 * Lets Jeta attach a logger to RemoveFavoriteBookingModalFragment. getMasterClass returns the
 * fragment class. applyLogger takes the logger registered under
 * "RemoveFavoriteBookingModalFragment" from the supplied provider and writes it to the fragment's
 * logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class RemoveFavoriteBookingModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.RemoveFavoriteBookingModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The provider's result must be a com.telsaria.china.log.Logger or the cast fails, and a null
    // master or provider raises NullPointerException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("RemoveFavoriteBookingModalFragment");
  }
}
