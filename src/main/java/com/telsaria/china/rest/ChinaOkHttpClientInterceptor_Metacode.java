/*
 * Wires ChinaOkHttpClientInterceptor into the ChinaAppScope dependency scope. MetaProducerImpl
 * lazily creates one interceptor per producer and returns it on every call. inject fills the
 * interceptor's app and bus fields from the scope's own producers. The interceptor's constructor
 * calls MetaHelper.inject itself, so the producer only has to construct it.
 */
package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class ChinaOkHttpClientInterceptor_Metacode
        implements Metacode<ChinaOkHttpClientInterceptor>,
        InjectMetacode<ChinaOkHttpClientInterceptor> {

    public static class MetaProducerImpl
            implements ChinaAppScope_Metacode.com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer {

        public ChinaAppScope __scope__;
        /**
         * Volatile so that double-checked locking in getInstance hands other threads a fully
         * constructed instance.
         */
        private volatile ChinaOkHttpClientInterceptor instance;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public ChinaOkHttpClientInterceptor getInstance() {
            if (instance == null) {
                synchronized (this) {
                    // The second check inside the lock keeps two threads that both saw null from
                    // creating two interceptors, each of which would register its own connectivity
                    // receiver.
                    if (instance == null) {
                        instance = new ChinaOkHttpClientInterceptor();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends ChinaOkHttpClientInterceptor> getEntityClass() {
            return ChinaOkHttpClientInterceptor.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public void inject(MetaScope<?> scope, ChinaOkHttpClientInterceptor object) {
        // Fields are only filled for scopes assignable to ChinaAppScope; for any other scope, app
        // and bus stay unset.
        if (scope.isAssignable(ChinaAppScope.class)) {

            ChinaAppScope_Metacode.MetaScopeImpl applicationScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;

            object.app = applicationScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            object.bus = applicationScope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
        }

    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<ChinaOkHttpClientInterceptor> getMasterClass() {
        return ChinaOkHttpClientInterceptor.class;
    }
}
