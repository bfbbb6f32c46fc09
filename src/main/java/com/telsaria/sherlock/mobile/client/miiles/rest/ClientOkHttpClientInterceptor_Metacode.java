/*
 * Wires ClientOkHttpClientInterceptor into the Jeta scopes. inject fills both preference fields
 * from ChinaAppScope producers, and MetaProducerImpl hands out one shared interceptor per producer
 * for the ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientOkHttpClientInterceptor_Metacode implements Metacode<ClientOkHttpClientInterceptor>,
        InjectMetacode<ClientOkHttpClientInterceptor> {
    @Override
    public Class<ClientOkHttpClientInterceptor> getMasterClass() {
        return ClientOkHttpClientInterceptor.class;
    }

    @Override
    public void inject(MetaScope<?> scope, ClientOkHttpClientInterceptor interceptor) {
        // Injection happens only for scopes assignable to ChinaAppScope; for any other scope both
        // fields stay null, and process would then fail on prefs.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            interceptor.encryptedPrefsProvider = impl.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
            interceptor.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_rest_ClientOkHttpClientInterceptor_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        /**
         * Marked volatile so a thread that sees a non-null instance also sees it fully
         * constructed, which the unsynchronized first check relies on.
         */
        private volatile ClientOkHttpClientInterceptor instance;

        @Override
        public ClientOkHttpClientInterceptor getInstance() {
            // The lock is taken only until the first instance exists, and the second check stops
            // two racing threads from each building one.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ClientOkHttpClientInterceptor();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        @Override
        public Class<? extends ClientOkHttpClientInterceptor> getEntityClass() {
            return ClientOkHttpClientInterceptor.class;
        }
    }
}
