/*
 * Supplies both injected fields of CreateFavouriteAddressAction from a Jeta meta scope: the
 * DbManager from a ChinaAppScope and the StorageBean from a ClientAppScope. Each block checks its
 * own scope, so a scope assignable to only one of them fills just that field and leaves the other
 * as it was. injectStatic has nothing to set, and getMasterClass names the served class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateFavouriteAddressAction_Metacode implements Metacode<CreateFavouriteAddressAction>, InjectMetacode<CreateFavouriteAddressAction> {

	@Override
	public void injectStatic(MetaScope<?> metaScope) {

	}

	@Override
	public void inject(MetaScope<?> metaScope, CreateFavouriteAddressAction createFavouriteAddressAction) {
		{
			MetaScope<?> scope = (MetaScope<?>)metaScope;
			// After the assignability check, the scope is cast to
			// ChinaAppScope_Metacode.MetaScopeImpl to reach its DbManager producer, whose
			// getInstance gives the value.
			if (scope.isAssignable(ChinaAppScope.class)){
				createFavouriteAddressAction.dbManager =
						((ChinaAppScope_Metacode.MetaScopeImpl)metaScope)
								.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer()
								.getInstance();
			}
		}
		{
			MetaScope<?> scope = (MetaScope<?>)metaScope;
			// Follows the same pattern for the StorageBean, going through the ClientAppScope
			// implementation's producer.
			if (scope.isAssignable(ClientAppScope.class)){
				createFavouriteAddressAction.storageBean =
						((ClientAppScope_Metacode.MetaScopeImpl)metaScope)
								.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer()
								.getInstance();
			}
		}
	}

	@Override
	public Class<CreateFavouriteAddressAction> getMasterClass() {
		return CreateFavouriteAddressAction.class;
	}
}
