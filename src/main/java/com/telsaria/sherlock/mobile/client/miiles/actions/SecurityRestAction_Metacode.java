/*
 * Injects dependencies into a SecurityRestAction when the given scope is assignable to
 * ChinaAppScope, taking the rest manager, application and shared preferences from that scope's
 * producers and writing them into the instance's fields. Static injection does nothing, and under
 * any other scope inject leaves the instance untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SecurityRestAction_Metacode implements Metacode<SecurityRestAction>, InjectMetacode<SecurityRestAction> {
    public Class<SecurityRestAction> getMasterClass() {
        return SecurityRestAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, SecurityRestAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast depends on the isAssignable check above having passed.
            ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.rest = appScope.com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer().getInstance();
            instance.app = appScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = appScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
