/*
 * Injection helper for LoadAvailableAddressListAction that fills its three injected fields from
 * two scopes: the time provider and resources come from ChinaAppScope, and the storage bean comes
 * from ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAvailableAddressListAction_Metacode implements Metacode<LoadAvailableAddressListAction>, InjectMetacode<LoadAvailableAddressListAction> {
  @Override
  public void inject(MetaScope<?> scope,
      LoadAvailableAddressListAction instance) {
    // The two scope checks are independent. A scope assignable to both types receives all three
    // fields, and one assignable to neither leaves them all unset.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> efScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      instance.timeProvider = efScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
      instance.resources = efScope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
    }
    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> efScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
      // Only a ClientAppScope supplies storageBean, which the action needs to store a refreshed
      // list.
      instance.storageBean = efScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<LoadAvailableAddressListAction> getMasterClass() {
    return LoadAvailableAddressListAction.class;
  }

}
