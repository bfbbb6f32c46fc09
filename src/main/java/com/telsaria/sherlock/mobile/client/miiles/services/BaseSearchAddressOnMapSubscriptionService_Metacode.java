/*
 * Injects actionExecutor into a BaseSearchAddressOnMapSubscriptionService: when the scope reports
 * itself assignable to ChinaAppScope, the field is taken from that scope's ActionExecutor
 * producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseSearchAddressOnMapSubscriptionService_Metacode implements Metacode<BaseSearchAddressOnMapSubscriptionService>, InjectMetacode<BaseSearchAddressOnMapSubscriptionService> {
  /**
   * Left empty because the service has no static members to inject.
   */
  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public void inject(MetaScope<?> scope, BaseSearchAddressOnMapSubscriptionService instance) {
    // For any other scope the field stays unset, and the polling callables would then call execute
    // on null.
    if (scope.isAssignable(ChinaAppScope.class)) {
      instance.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public Class<BaseSearchAddressOnMapSubscriptionService> getMasterClass() {
    return BaseSearchAddressOnMapSubscriptionService.class;
  }
}
