/*
 * Performs field injection for ActiveModel. inject takes each dependency from the meta-scope's
 * producer and writes it into ActiveModel's protected fields, which this same-package class can
 * reach.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;

public class ActiveModel_Metacode implements org.brooth.jeta.Metacode<ActiveModel>, org.brooth.jeta.inject.InjectMetacode<ActiveModel> {
  @Override
  public void inject(org.brooth.jeta.inject.MetaScope<?> metaScope, ActiveModel instance) {
    // actionExecutor is set only when the scope passes this check; otherwise the field keeps
    // whatever value it had, null on a new model.
    if (metaScope.isAssignable(ChinaAppScope.class)) {
      instance.actionExecutor = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?>)metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
    // The two checks are independent, so a scope passing both fills both fields, and one passing
    // only the first leaves restManager unset.
    if (metaScope.isAssignable(ClientAppScope.class)) {
      instance.restManager = ((com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl<?>)metaScope).com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * ActiveModel has no static injected fields, so there is nothing to do here.
   */
  @Override
  public void injectStatic(org.brooth.jeta.inject.MetaScope<?> metaScope) {
  }

  @Override
  public Class<ActiveModel> getMasterClass() {
    return ActiveModel.class;
  }
}
