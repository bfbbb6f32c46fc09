/*
 * Injects dbManager into GetRecentAddressListAction for the Jeta library, which pairs this class
 * with the action through getMasterClass. injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

 public class GetRecentAddressListAction_Metacode implements Metacode<GetRecentAddressListAction>, InjectMetacode<GetRecentAddressListAction> {

  public GetRecentAddressListAction_Metacode() {}

  public Class<GetRecentAddressListAction> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.actions.address.book.GetRecentAddressListAction.class;
  }

  public void injectStatic(final MetaScope<?> scope) { ; }

  public void inject(final MetaScope<?> scope, final GetRecentAddressListAction object) {
    // Only a scope assignable to ChinaAppScope sets dbManager, through that scope implementation's
    // producer. Other scopes leave it unset.
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) 
      object.dbManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
        	        .getInstance();
  }

 }
