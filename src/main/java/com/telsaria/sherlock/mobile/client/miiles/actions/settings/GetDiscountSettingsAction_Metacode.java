/*
 * Wires GetDiscountSettingsAction: the shared application scope supplies the database manager, and
 * the client application scope supplies a factory for server load actions. The two checks are
 * independent, so a scope can supply either, both or neither.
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

public class GetDiscountSettingsAction_Metacode implements Metacode<GetDiscountSettingsAction>, InjectMetacode<GetDiscountSettingsAction> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}
	
	@Override
	public void inject(final MetaScope<?> scope, final GetDiscountSettingsAction actionInstance) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			actionInstance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl appScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
			// The factory is built as GetBookingSettingsAction.MetaFactory to match the field's
			// declared type.
			actionInstance.factory = new GetBookingSettingsAction.MetaFactory() {
				@Override
				public LoadBookingSettingsAction getLoadBookingSettingsAction(CustomerType customerType) {
					// Each call requests a new LoadBookingSettingsAction for the given customer
					// type from the captured client scope's producer.
					return appScope.com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_ClientAppScope_MetaProducer().getInstance(customerType);
				}
			};
		}
	}

	@Override
	public Class<GetDiscountSettingsAction> getMasterClass() {
		return GetDiscountSettingsAction.class;
	}


}
