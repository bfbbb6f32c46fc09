package com.telsaria.sherlock.mobile.client.miiles.actions.settings;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetSystemSettingsAction_Metacode implements Metacode<GetSystemSettingsAction>, InjectMetacode<GetSystemSettingsAction> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(final MetaScope<?> scope, final GetSystemSettingsAction actionInstance) {
		// dbManager is set only for an app scope; otherwise it stays null.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			actionInstance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	@Override
	public Class<GetSystemSettingsAction> getMasterClass() {
		return GetSystemSettingsAction.class;
	}
}
