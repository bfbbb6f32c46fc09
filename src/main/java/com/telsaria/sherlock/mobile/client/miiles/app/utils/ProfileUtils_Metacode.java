/*
 * Fills ProfileUtils' three static injected fields from an injection scope. A scope assignable to
 * ChinaAppScope supplies the SharedPreferences and ActionExecutor instances, and one assignable to
 * ClientAppScope supplies the Gson instance. The two checks are independent, so a scope matching
 * only one of them leaves the other fields unset, while the country-code cache methods need both
 * prefs and prefsGson. The instance inject is empty because ProfileUtils injects only static
 * fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfileUtils_Metacode implements Metacode<ProfileUtils>, InjectMetacode<ProfileUtils> {
	@Override
	public void injectStatic(MetaScope<?> metaScope) {
		if (metaScope.isAssignable(ChinaAppScope.class)) {
			ProfileUtils.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			ProfileUtils.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
		if (metaScope.isAssignable(ClientAppScope.class)) {
			ProfileUtils.prefsGson = ((ClientAppScope_Metacode.MetaScopeImpl)metaScope).com_google_gson_Gson_ClientAppScope_MetaProducer().getInstance();
		}
	}
	@Override public void inject(MetaScope<?> metaScope, ProfileUtils obj) {
	}
	@Override
	public Class<ProfileUtils> getMasterClass() {
		return ProfileUtils.class;
	}
}
