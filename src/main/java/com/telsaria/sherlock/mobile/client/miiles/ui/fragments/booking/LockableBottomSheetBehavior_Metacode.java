/*
 * Lets Jeta hand LockableBottomSheetBehavior its named logger. getMasterClass returns the behavior
 * class. applyLogger fetches the logger named "LockableBottomSheetBehavior" from the provider and
 * stores it on the instance passed in.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class LockableBottomSheetBehavior_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LockableBottomSheetBehavior master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // Throws ClassCastException if the provider returns a non-Logger and NullPointerException if
    // master or provider is null.
    master.logger = (com.telsaria.china.log.Logger)provider.get("LockableBottomSheetBehavior");
  }
}
