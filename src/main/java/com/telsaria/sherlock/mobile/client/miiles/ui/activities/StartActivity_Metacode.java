/*
 * Injects StartActivity's two fields from a MetaScope: SharedPreferences from a ChinaAppScope and
 * AnalyticsManager from a ClientAppScope. Each field is set only when the scope can be assigned to
 * the matching scope type, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class StartActivity_Metacode implements Metacode<StartActivity>,
		InjectMetacode<StartActivity> {
	
	public Class<StartActivity> getMasterClass() {
		return StartActivity.class; 
	}
		
	public void injectStatic(MetaScope<?> __scope__) {
		
	}
	
	public void inject(MetaScope<?> __scope__, StartActivity __instance__) {
		// A scope that matches only one of the two types leaves the other field null, and onCreate
		// then calls analyticsManager without a null check.
		if (__scope__.isAssignable(ChinaAppScope.class)) {
			__instance__.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__).android_content_SharedPreferences_ChinaAppScope_MetaProducer()
					.getInstance();
		}
		if (__scope__.isAssignable(ClientAppScope.class)) {
			__instance__.analyticsManager = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer()
					.getInstance();
		}
	}
	
}
