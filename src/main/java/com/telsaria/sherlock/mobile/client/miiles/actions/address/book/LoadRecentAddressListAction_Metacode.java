/*
 * Injects LoadRecentAddressListAction: inject sets dbManager from the ChinaAppScope DbManager
 * producer, but only when the given scope is assignable to ChinaAppScope; any other scope leaves
 * the field unchanged. getMasterClass names the target class, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadRecentAddressListAction_Metacode implements Metacode<LoadRecentAddressListAction>, InjectMetacode<LoadRecentAddressListAction> {

	@Override
	public void inject(MetaScope<?> meta$$scope, LoadRecentAddressListAction meta$$instance) {
		if (meta$$scope.isAssignable(ChinaAppScope.class)) {
			meta$$instance.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) meta$$scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public Class<LoadRecentAddressListAction> getMasterClass() {
		return LoadRecentAddressListAction.class;
	}

	@Override
	public void injectStatic(MetaScope<?> meta$$scope) {
	}

}
