package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects OkHttpRestClientProvider's interceptor from ChinaAppScope. Any other scope leaves it
 * null.
 */
public class OkHttpRestClientProvider_Metacode implements Metacode<OkHttpRestClientProvider>, InjectMetacode<OkHttpRestClientProvider> {

    @Override
    public void inject(MetaScope<?> scope, OkHttpRestClientProvider target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.interceptor = appScope.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<OkHttpRestClientProvider> getMasterClass() {
        return OkHttpRestClientProvider.class;
    }
}
