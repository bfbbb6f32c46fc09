/*
 * Lets Jeta give SearchCommonAddressByNameFragment a named logger. getMasterClass tells which
 * class this metacode belongs to. applyLogger looks up "SearchCommonAddressByNameFragment" in the
 * provider and stores the result in the fragment's logger field.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class SearchCommonAddressByNameFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchCommonAddressByNameFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The cast throws ClassCastException when the provider yields some other type, and the field
    // is reassigned on every call.
    master.logger = (com.telsaria.china.log.Logger)provider.get("SearchCommonAddressByNameFragment");
  }
}
