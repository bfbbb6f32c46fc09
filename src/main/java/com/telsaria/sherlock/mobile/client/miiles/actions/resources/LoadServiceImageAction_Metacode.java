/*
 * Injects the database manager and Application into LoadServiceImageAction, but only when the
 * scope passed in is assignable to the shared application scope; other scopes leave both fields as
 * they were, and there is nothing static to inject.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.resources;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadServiceImageAction_Metacode implements Metacode<LoadServiceImageAction>, InjectMetacode<LoadServiceImageAction> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}
	
	@Override
	public void inject(final MetaScope<?> scope, final LoadServiceImageAction actionInstance) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			// The cast relies on a scope that passed the check being its generated MetaScopeImpl,
			// whose producers supply both instances.
			final ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			actionInstance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
			actionInstance.context = appScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	@Override
	public Class<LoadServiceImageAction> getMasterClass() {
		return LoadServiceImageAction.class;
	}


}
