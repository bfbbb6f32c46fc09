/*
 * Injects dependencies into EditFavouriteAddressAction for the Jeta library, which pairs this
 * class with the action through getMasterClass. injectStatic does nothing. inject checks each
 * scope separately, so one scope may fill dbManager, storageBean, both or neither.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

 public class EditFavouriteAddressAction_Metacode implements Metacode<EditFavouriteAddressAction>, InjectMetacode<EditFavouriteAddressAction> {

  public EditFavouriteAddressAction_Metacode() {}

  public Class<EditFavouriteAddressAction> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.actions.address.book.EditFavouriteAddressAction.class;
  }

  public void injectStatic(final MetaScope<?> scope) { ; }

  public void inject(final MetaScope<?> scope, final EditFavouriteAddressAction object) {
    // Only a scope assignable to ChinaAppScope supplies dbManager, through that scope
    // implementation's producer.
    if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) 
      object.dbManager = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
        	        .getInstance();
    // storageBean comes only from a scope assignable to ClientAppScope. Otherwise the field is
    // left as it was.
    if (scope.isAssignable(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope.class)) 
      object.storageBean = ((com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode.MetaScopeImpl) scope)
        .com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer()
        	        .getInstance();
  }

 }
