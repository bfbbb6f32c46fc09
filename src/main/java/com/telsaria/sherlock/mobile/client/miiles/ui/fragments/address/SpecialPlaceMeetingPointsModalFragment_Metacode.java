/*
 * Lets Jeta attach a logger to SpecialPlaceMeetingPointsModalFragment. getMasterClass returns the
 * fragment class. applyLogger looks up the logger named "SpecialPlaceMeetingPointsModalFragment"
 * in the provider and stores it on the given fragment instance.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class SpecialPlaceMeetingPointsModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment.class;
  }

  /**
   * Throws ClassCastException when the provider's result is not a com.telsaria.china.log.Logger,
   * and NullPointerException when master or provider is null; each call replaces the previous
   * logger.
   */
  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SpecialPlaceMeetingPointsModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // If the logger field's type changes away from com.telsaria.china.log.Logger, this assignment
    // stops compiling.
    master.logger = (com.telsaria.china.log.Logger)provider.get("SpecialPlaceMeetingPointsModalFragment");
  }
}
