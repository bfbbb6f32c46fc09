/*
 * Lets the Jeta injector fill AvailablePassengerAdapter.context. inject copies the Context made by
 * the ChinaAppScope producer when the given scope is assignable to ChinaAppScope, and otherwise
 * leaves the field untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AvailablePassengerAdapter_Metacode implements Metacode<AvailablePassengerAdapter>, InjectMetacode<AvailablePassengerAdapter> {

  
  @Override
  public void inject(MetaScope<?> scope, AvailablePassengerAdapter object) {
    if (scope.isAssignable(ChinaAppScope.class)) {
      ((AvailablePassengerAdapter) object).context = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * The adapter has no static injected fields, so nothing happens here.
   */
  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<AvailablePassengerAdapter> getMasterClass() {
    return AvailablePassengerAdapter.class;
  }
}
