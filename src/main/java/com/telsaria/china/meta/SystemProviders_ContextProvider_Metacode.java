package com.telsaria.china.meta;

import android.content.Context;

import org.brooth.jeta.Metacode;

public class SystemProviders_ContextProvider_Metacode implements Metacode<SystemProviders.ContextProvider> {

    @Override
    public Class<SystemProviders.ContextProvider> getMasterClass() {
        return SystemProviders.ContextProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_Context_MetaProducer {
        private volatile Context instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Context getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.ContextProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends Context> getEntityClass() {
            return Context.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
