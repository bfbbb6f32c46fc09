/*
 * Injects the SharedPreferences field of ClientOkHttpRestClientProvider, and only from a scope
 * assignable to ChinaAppScope; from any other scope prefs stays null and the no-argument
 * getOkHttpClient would throw a NullPointerException.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientOkHttpRestClientProvider_Metacode implements Metacode<ClientOkHttpRestClientProvider>,
        InjectMetacode<ClientOkHttpRestClientProvider> {
    @Override
    public Class<ClientOkHttpRestClientProvider> getMasterClass() {
        return ClientOkHttpRestClientProvider.class;
    }

    @Override
    public void inject(MetaScope<?> scope, ClientOkHttpRestClientProvider provider) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            provider.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * No static members are injected, so this does nothing.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
