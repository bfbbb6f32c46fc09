/*
 * Injects dependencies into DeleteRecentAddressListAction for the Jeta injection library, which
 * pairs this class with the action through getMasterClass. injectStatic does nothing, and inject
 * fills only the dbManager field.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

 public class DeleteRecentAddressListAction_Metacode implements Metacode<DeleteRecentAddressListAction>, InjectMetacode<DeleteRecentAddressListAction> {

  public DeleteRecentAddressListAction_Metacode() {}

  public Class<DeleteRecentAddressListAction> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteRecentAddressListAction.class;
  }

  public void injectStatic(final MetaScope<?> scope) { ; }

  public void inject(final MetaScope<?> scope, final DeleteRecentAddressListAction object) {
    // Any other scope leaves dbManager untouched. The cast to the scope's implementation is what
    // gives access to its DbManager producer.
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) 
      object.dbManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
        	        .getInstance();
  }

 }
