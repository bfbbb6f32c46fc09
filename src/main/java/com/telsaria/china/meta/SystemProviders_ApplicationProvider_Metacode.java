package com.telsaria.china.meta;

import android.app.Application;

import org.brooth.jeta.Metacode;

public class SystemProviders_ApplicationProvider_Metacode implements Metacode<SystemProviders.ApplicationProvider> {

    @Override
    public Class<SystemProviders.ApplicationProvider> getMasterClass() {
        return SystemProviders.ApplicationProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_app_Application_MetaProducer {
        private volatile Application instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Application getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.ApplicationProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends Application> getEntityClass() {
            return Application.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
