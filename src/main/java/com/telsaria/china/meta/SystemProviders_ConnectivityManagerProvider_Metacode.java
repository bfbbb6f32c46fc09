package com.telsaria.china.meta;

import android.net.ConnectivityManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_ConnectivityManagerProvider_Metacode implements Metacode<SystemProviders.ConnectivityManagerProvider> {

    @Override
    public Class<SystemProviders.ConnectivityManagerProvider> getMasterClass() {
        return SystemProviders.ConnectivityManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_net_ConnectivityManager_MetaProducer {
        private volatile ConnectivityManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public ConnectivityManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.ConnectivityManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends ConnectivityManager> getEntityClass() {
            return ConnectivityManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
