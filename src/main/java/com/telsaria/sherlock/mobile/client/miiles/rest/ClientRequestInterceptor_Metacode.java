/*
 * Fills the instance fields of a ClientRequestInterceptor from an injection scope. inject copies
 * the scope's Context and SharedPreferences into the target, injectStatic does nothing, and
 * getMasterClass names the class this code serves.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientRequestInterceptor_Metacode
        implements Metacode<ClientRequestInterceptor>,
        InjectMetacode<ClientRequestInterceptor> {

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> scope, ClientRequestInterceptor $target) {
        // Scopes not assignable to ChinaAppScope leave both fields untouched, so the target keeps
        // whatever context and prefs it already held.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            $target.context = impl.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
            $target.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public Class<ClientRequestInterceptor> getMasterClass() {
        return ClientRequestInterceptor.class;
    }

}
