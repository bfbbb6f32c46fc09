/*
 * Connects a BaseRecyclerAdapter to a named logger through Jeta's Metacode and LogMetacode
 * interfaces. getMasterClass reports the class this metacode serves. applyLogger asks the supplied
 * provider for the logger named "BaseRecyclerAdapter" and writes it into the adapter's logger
 * field, replacing any earlier value.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class BaseRecyclerAdapter_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter.class;
  }

  public void applyLogger(com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter master,
                          org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The lookup name is a fixed literal rather than one taken from master's runtime class, and a
    // null provider causes NullPointerException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("BaseRecyclerAdapter");
  }
}
