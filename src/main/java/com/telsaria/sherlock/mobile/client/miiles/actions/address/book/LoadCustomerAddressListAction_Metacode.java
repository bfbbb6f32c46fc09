/*
 * Injection helper for LoadCustomerAddressListAction that sets its storageBean field from the
 * client scope; nothing static is injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadCustomerAddressListAction_Metacode implements Metacode<LoadCustomerAddressListAction>, InjectMetacode<LoadCustomerAddressListAction> {
  @Override
  public void inject(MetaScope<?> scope,
      LoadCustomerAddressListAction instance) {
    // Only a ClientAppScope provides the value. With any other scope, storageBean is left unset.
    if (scope.isAssignable(ClientAppScope.class)) {
      ClientAppScope_Metacode.MetaScopeImpl<?> efScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
      instance.storageBean = efScope.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  /**
   * Identifies LoadCustomerAddressListAction as the class this helper injects into.
   */
  @Override
  public Class<LoadCustomerAddressListAction> getMasterClass() {
    return LoadCustomerAddressListAction.class;
  }

}
