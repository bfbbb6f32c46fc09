/*
 * Supplies Jeta metadata for AddressContactBookModalFragment. getMasterClass names the class
 * served here. applyLogger stores into the fragment's logger field the logger that the provider
 * returns for the name "AddressContactBookModalFragment". The field is written directly from this
 * class, so it must not be made private.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class AddressContactBookModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment.class;
  }

  /**
   * Each call overwrites master's logger, and a null master or provider ends in
   * NullPointerException.
   */
  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.AddressContactBookModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The cast throws ClassCastException if the provider returns an object that is not a
    // com.telsaria.china.log.Logger.
    master.logger = (com.telsaria.china.log.Logger)provider.get("AddressContactBookModalFragment");
  }
}
