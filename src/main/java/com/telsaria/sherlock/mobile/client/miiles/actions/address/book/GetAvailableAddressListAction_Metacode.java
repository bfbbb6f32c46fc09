/*
 * Injects the storageBean field into GetAvailableAddressListAction for the Jeta library, which
 * pairs this class with the action through getMasterClass. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

 public class GetAvailableAddressListAction_Metacode implements Metacode<GetAvailableAddressListAction>, InjectMetacode<GetAvailableAddressListAction> {

  public GetAvailableAddressListAction_Metacode() {}

  public Class<GetAvailableAddressListAction> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetAvailableAddressListAction.class;
  }

  public void injectStatic(final MetaScope<?> scope) { ; }

  public void inject(final MetaScope<?> scope, final GetAvailableAddressListAction object) {
    // Only a scope assignable to ClientAppScope sets storageBean; it is cast to that scope's
    // implementation to reach the StorageBean producer. Any other scope leaves the field unset.
    if (scope.isAssignable(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope.class)) 
      object.storageBean = ((com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer()
        	        .getInstance();
  }

 }
