/*
 * Injects GetBookingSettingsAction from a scope in two independent steps: the database manager
 * comes from the shared application scope and the load-action factory from the client application
 * scope. A scope matching both gets both fields, and one matching neither leaves them untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetBookingSettingsAction_Metacode implements Metacode<GetBookingSettingsAction>, InjectMetacode<GetBookingSettingsAction> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}
	
	@Override
	public void inject(final MetaScope<?> scope, final GetBookingSettingsAction actionInstance) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			actionInstance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl appScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
			// The anonymous factory captures the client scope and asks its producer for a fresh
			// load action on each call, passing the customer type through, e.g.
			// getLoadBookingSettingsAction(type) becomes getInstance(type).
			actionInstance.factory = new GetBookingSettingsAction.MetaFactory() {
				@Override
				public LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType) {
					return appScope.com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer().getInstance(customerType);
				}
			};
		}
	}

	@Override
	public Class<GetBookingSettingsAction> getMasterClass() {
		return GetBookingSettingsAction.class;
	}


}
