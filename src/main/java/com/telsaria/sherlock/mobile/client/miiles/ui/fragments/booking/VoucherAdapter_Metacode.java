/*
 * Injects an Android Context into a VoucherAdapter through Jeta's InjectMetacode interface. When
 * the given scope is assignable to ChinaAppScope, inject takes a Context from that scope's
 * producer and stores it in the adapter's context field. Any other scope leaves the field as it
 * was, and injectStatic has no work to do.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("all")
public class VoucherAdapter_Metacode implements Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter>, InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter>{
  public Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter.class;
  }

  public void inject(MetaScope<?> scope,
                     com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.VoucherAdapter master) {
    // The cast below assumes that every scope passing this check is a
    // ChinaAppScope_Metacode.MetaScopeImpl, and it throws ClassCastException otherwise.
    if (scope.isAssignable(ChinaAppScope.class)) {
      master.context=((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
    }

  }

  /**
   * Left empty because injection here concerns only the instance field set in inject.
   */
  public void injectStatic(MetaScope<?> scope) {
  }
}
