/*
 * Lets Jeta attach a named logger to LostPropertyAdapter. getMasterClass reports the adapter class
 * the metacode serves. applyLogger looks up the logger named "LostPropertyAdapter" in the supplied
 * provider and writes it to the adapter's logger field, overwriting any earlier value.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class LostPropertyAdapter_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter.class;
  }

  /**
   * Assigns the public logger field that the adapter inherits from BaseSwipeAdapter.
   */
  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.lost_property.LostPropertyAdapter master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The name is a fixed literal; a null master or provider throws NullPointerException, and a
    // provider result that is not a com.telsaria.china.log.Logger throws ClassCastException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("LostPropertyAdapter");
  }
}
