/*
 * Gives CallSupportCenterConfirmModalFragment its logger through Jeta's LogMetacode contract.
 * getMasterClass identifies the served class. applyLogger fetches the logger named
 * "CallSupportCenterConfirmModalFragment" from the provider and assigns it to the fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import org.brooth.jeta.Metacode;

@SuppressWarnings("all")
public class CallSupportCenterConfirmModalFragment_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment>, org.brooth.jeta.log.LogMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment> getMasterClass(
      ) {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment.class;
  }

  public void applyLogger(
      com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.CallSupportCenterConfirmModalFragment master,
      org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    // The string must match exactly what the provider expects, and a result that is not a
    // com.telsaria.china.log.Logger throws ClassCastException.
    master.logger = (com.telsaria.china.log.Logger)provider.get("CallSupportCenterConfirmModalFragment");
  }
}
