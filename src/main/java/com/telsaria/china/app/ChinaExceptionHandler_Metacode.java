/*
 * Injects the preferences and the Application into a ChinaExceptionHandler when the scope is a
 * ChinaAppScope, taking each from that scope's producer. Other scopes leave both fields unchanged,
 * and injectStatic does nothing. The handler asks for injection in its own constructor, so both
 * fields are set before any exception is handled.
 */
package com.telsaria.china.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaExceptionHandler_Metacode implements Metacode<ChinaExceptionHandler>, InjectMetacode<ChinaExceptionHandler> {

    @Override
    public void inject(MetaScope<?> scope, ChinaExceptionHandler bean) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            bean.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            bean.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // nothing
    }

    @Override
    public Class<ChinaExceptionHandler> getMasterClass() {
        return ChinaExceptionHandler.class;
    }
}
