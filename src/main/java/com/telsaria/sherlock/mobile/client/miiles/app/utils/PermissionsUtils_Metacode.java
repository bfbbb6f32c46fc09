/*
 * Fills PermissionsUtils' static prefs field from an injection scope. Only a scope assignable to
 * ChinaAppScope supplies the SharedPreferences instance; any other scope leaves the field unset.
 * The instance-level inject does nothing because the class has only static injected state.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PermissionsUtils_Metacode implements Metacode<PermissionsUtils>, InjectMetacode<PermissionsUtils> {
	@Override
	public void injectStatic(MetaScope<?> metaScope) {
		if (metaScope.isAssignable(ChinaAppScope.class)) {
			PermissionsUtils.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}
	@Override public void inject(MetaScope<?> metaScope, PermissionsUtils obj) {
	}
	@Override
	public Class<PermissionsUtils> getMasterClass() {
		return PermissionsUtils.class;
	}
}
