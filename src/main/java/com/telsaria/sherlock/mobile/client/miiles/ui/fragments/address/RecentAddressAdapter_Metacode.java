/*
 * Pairs RecentAddressAdapter with Jeta's logging support. getMasterClass returns the adapter
 * class. applyLogger obtains the logger named "RecentAddressAdapter" from the given provider and
 * writes it into the adapter's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class RecentAddressAdapter_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.RecentAddressAdapter master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // Any logger already held by master is replaced, and a null master or provider raises
    // NullPointerException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("RecentAddressAdapter");
  }
}
