/*
 * Injects the DbManager of DeleteFavouriteAddressListAction from a Jeta meta scope. injectStatic
 * sets nothing, and getMasterClass returns the action class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeleteFavouriteAddressListAction_Metacode implements Metacode<DeleteFavouriteAddressListAction>, InjectMetacode<DeleteFavouriteAddressListAction> {

	@Override
	public void injectStatic(MetaScope<?> metaScope) {

	}

	@Override
	public void inject(MetaScope<?> metaScope, DeleteFavouriteAddressListAction deleteFavouriteAddressListAction) {
		{
			MetaScope<?> scope = (MetaScope<?>)metaScope;
			// Only a ChinaAppScope scope assigns the field, via the MetaScopeImpl cast and its
			// DbManager producer. Any other scope leaves it null on a fresh action.
			if (scope.isAssignable(ChinaAppScope.class)){
				deleteFavouriteAddressListAction.dbManager =
						((ChinaAppScope_Metacode.MetaScopeImpl)metaScope)
								.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
								.getInstance();
			}
		}
	}

	@Override
	public Class<DeleteFavouriteAddressListAction> getMasterClass() {
		return DeleteFavouriteAddressListAction.class;
	}
}
