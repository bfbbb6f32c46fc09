package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injection metacode. It sets context from the ChinaAppScope producer.
 */
public class GetBookingAvailableServiceAction_Metacode
	implements Metacode<GetBookingAvailableServiceAction>, InjectMetacode<GetBookingAvailableServiceAction>  {

	public void inject(MetaScope<?> scope, GetBookingAvailableServiceAction bean) {
		// Other scopes leave context unset.
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl metaScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			bean.context = metaScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(MetaScope<?> metaScope) { }

	public Class<GetBookingAvailableServiceAction> getMasterClass() { return GetBookingAvailableServiceAction.class; }

}
