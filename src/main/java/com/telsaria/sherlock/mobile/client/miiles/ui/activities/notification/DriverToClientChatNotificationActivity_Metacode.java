/*
 * Fills the two injected fields of DriverToClientChatNotificationActivity from a meta scope. The
 * action executor is set only for a scope assignable to ChinaAppScope, and the main activity class
 * only for one assignable to ClientAppScope. A scope matching neither leaves both fields null, and
 * static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.notification;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DriverToClientChatNotificationActivity_Metacode implements Metacode<DriverToClientChatNotificationActivity>,
								InjectMetacode<DriverToClientChatNotificationActivity> {
	

	public void inject(MetaScope<?> __metaScope__, final DriverToClientChatNotificationActivity target) {
		// The checks are independent, so a scope assignable to both types sets both fields; each
		// cast expects that scope's MetaScopeImpl and throws ClassCastException for any other
		// implementation.
		if (__metaScope__.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) __metaScope__;
			target.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
		if (__metaScope__.isAssignable(ClientAppScope.class)) {
			ClientAppScope_Metacode.MetaScopeImpl __scope__ = (ClientAppScope_Metacode.MetaScopeImpl) __metaScope__;
			// Only the class from the producer is taken, so the subclass it reports is the screen
			// createNewIntent opens for a logged-in user.
			target.mainActivityClass = __scope__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}
	
	public void injectStatic(MetaScope<?> __metaScope__) {
	}
	
	@Override
    public Class<DriverToClientChatNotificationActivity> getMasterClass() {
        return DriverToClientChatNotificationActivity.class;
    }
	
		
	
}
