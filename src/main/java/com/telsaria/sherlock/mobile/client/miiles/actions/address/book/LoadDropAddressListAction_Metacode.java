/*
 * Injection helper for LoadDropAddressListAction that sets its storageBean from the client scope;
 * nothing static is injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadDropAddressListAction_Metacode implements Metacode<LoadDropAddressListAction>, InjectMetacode<LoadDropAddressListAction> {
  @Override
  public void inject(MetaScope<?> scope, LoadDropAddressListAction instance) {
    // For a scope not assignable to ClientAppScope, storageBean stays unset, and the action relies
    // on it both to look up and to store its cached entry.
    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> efScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
      instance.storageBean = efScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<LoadDropAddressListAction> getMasterClass() {
    return LoadDropAddressListAction.class;
  }

}
