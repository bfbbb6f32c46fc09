/*
 * Injects actionExecutor into a BookingDetailsSubscriptionService, taking it from the
 * ActionExecutor producer of a scope that reports itself assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BookingDetailsSubscriptionService_Metacode implements Metacode<BookingDetailsSubscriptionService>, InjectMetacode<BookingDetailsSubscriptionService> {
  /**
   * Left empty because the service has no static members to inject.
   */
  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public void inject(MetaScope<?> scope, BookingDetailsSubscriptionService instance) {
    // For any other scope the field stays unset, so offer checks and the settings lookup would
    // call execute on null.
    if (scope.isAssignable(ChinaAppScope.class)) {
      instance.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public Class<BookingDetailsSubscriptionService> getMasterClass() {
    return BookingDetailsSubscriptionService.class;
  }
}
