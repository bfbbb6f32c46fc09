package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadBookingSettingsAction_Metacode implements Metacode<LoadBookingSettingsAction>, InjectMetacode<LoadBookingSettingsAction> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final LoadBookingSettingsAction actionInstance) {
		// dbManager is set only for an app scope; otherwise it stays null.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			actionInstance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	@Override
	public Class<LoadBookingSettingsAction> getMasterClass() {
		return LoadBookingSettingsAction.class;
	}

	/**
	 * Producer that ClientAppScope uses to build a LoadBookingSettingsAction for the caller's
	 * customer type. Every call gives a new action.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_settings_LoadBookingSettingsAction_MetaProducer {
		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public LoadBookingSettingsAction getInstance(CustomerType customerType) {
			return new LoadBookingSettingsAction(customerType);
		}

		@Override
		public Class<? extends LoadBookingSettingsAction> getEntityClass() {
			return LoadBookingSettingsAction.class;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}
	}
}
