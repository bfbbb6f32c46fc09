package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills Toast's application from the app scope.
 */
public class Toast_Metacode implements Metacode<Toast>, InjectMetacode<Toast> {

    @Override
    public Class<Toast> getMasterClass() {
        return Toast.class;
    }

    @Override
    public void inject(MetaScope<?> scope, Toast master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
