/*
 * Injects dbManager into GetRecentAddressByAddressIdAction for the Jeta library, which pairs this
 * class with the action through getMasterClass. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

 public class GetRecentAddressByAddressIdAction_Metacode implements Metacode<GetRecentAddressByAddressIdAction>, InjectMetacode<GetRecentAddressByAddressIdAction> {

  public GetRecentAddressByAddressIdAction_Metacode() {}

  public Class<GetRecentAddressByAddressIdAction> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressByAddressIdAction.class;
  }

  public void injectStatic(final MetaScope<?> scope) { ; }

  public void inject(final MetaScope<?> scope, final GetRecentAddressByAddressIdAction object) {
    // Only a scope assignable to ChinaAppScope sets dbManager; it is cast to that scope's
    // implementation to reach the DbManager producer. Other scopes leave the field unset.
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) 
      object.dbManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
        	        .getInstance();
  }

 }
