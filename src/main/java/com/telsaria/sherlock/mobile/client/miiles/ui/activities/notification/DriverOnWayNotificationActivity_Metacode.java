/*
 * Fills the two injected fields of DriverOnWayNotificationActivity from a meta scope. Each field
 * is set only when the scope is assignable to the scope type that provides it. The action executor
 * comes from ChinaAppScope and the history item activity class from ClientAppScope. A scope
 * matching neither leaves both fields null, and no static fields are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DriverOnWayNotificationActivity_Metacode implements Metacode<DriverOnWayNotificationActivity>,
								InjectMetacode<DriverOnWayNotificationActivity> {
	

	public void inject(MetaScope<?> __metaScope__, final DriverOnWayNotificationActivity target) {
		// The two checks are independent, so a scope assignable to both types fills both fields;
		// the cast below expects that scope's MetaScopeImpl and throws ClassCastException for any
		// other implementation.
		if (__metaScope__.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) __metaScope__;
			target.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
		if (__metaScope__.isAssignable(ClientAppScope.class)) {
			ClientAppScope_Metacode.MetaScopeImpl __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) __metaScope__;
			// Only the class is injected, not an instance, so the subclass the producer reports
			// decides which screen createNewIntent opens.
			target.historyItemActivityClass = __scope__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}
	
	public void injectStatic(MetaScope<?> __metaScope__) {
	}
	
	@Override
    public Class<DriverOnWayNotificationActivity> getMasterClass() {
        return DriverOnWayNotificationActivity.class;
    }
	
		
	
}
