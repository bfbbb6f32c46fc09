/*
 * Supplies Jeta logging metadata for NoPermissionsModalFragment. getMasterClass returns the
 * fragment class. applyLogger fetches the logger named "NoPermissionsModalFragment" from the
 * provider and assigns it to the fragment's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class NoPermissionsModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment.class;
  }

  /**
   * Overwrites any logger the fragment already held, and a null master or provider raises
   * NullPointerException.
   */
  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.NoPermissionsModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // Throws ClassCastException if the named logger is not a com.telsaria.china.log.Logger.
    master.logger = (com.telsaria.china.log.Logger)provider.get("NoPermissionsModalFragment");
  }
}
