package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills SystemUtils' static resources from the app scope.
 */
public class SystemUtils_Metacode implements Metacode<SystemUtils>, InjectMetacode<SystemUtils> {

    @Override
    public Class<SystemUtils> getMasterClass() {
        return SystemUtils.class;
    }

    @Override
    public void inject(MetaScope<?> scope, SystemUtils master) {
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            SystemUtils.resources = s.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
