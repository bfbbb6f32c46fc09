package com.telsaria.china.meta;

import android.location.LocationManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_LocationManagerProvider_Metacode implements Metacode<SystemProviders.LocationManagerProvider> {

    @Override
    public Class<SystemProviders.LocationManagerProvider> getMasterClass() {
        return SystemProviders.LocationManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_location_LocationManager_MetaProducer {
        private volatile LocationManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public LocationManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.LocationManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends LocationManager> getEntityClass() {
            return LocationManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
