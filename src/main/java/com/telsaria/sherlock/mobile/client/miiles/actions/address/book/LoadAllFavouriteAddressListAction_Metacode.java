/*
 * Injection helper for LoadAllFavouriteAddressListAction that fills its dbManager field from the
 * application scope; it has no static members to inject.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAllFavouriteAddressListAction_Metacode implements Metacode<LoadAllFavouriteAddressListAction>, InjectMetacode<LoadAllFavouriteAddressListAction> {
  @Override
  public void inject(MetaScope<?> scope,
      LoadAllFavouriteAddressListAction instance) {
    // The field is set only when the scope is a ChinaAppScope; for any other scope, dbManager
    // stays unset, and execute depends on it for every cache update.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ChinaAppScope_Metacode.MetaScopeImpl<?> efScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
      instance.dbManager = efScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<LoadAllFavouriteAddressListAction> getMasterClass() {
    return LoadAllFavouriteAddressListAction.class;
  }

}
