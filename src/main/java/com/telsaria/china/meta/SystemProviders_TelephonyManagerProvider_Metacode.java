package com.telsaria.china.meta;

import android.telephony.TelephonyManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_TelephonyManagerProvider_Metacode implements Metacode<SystemProviders.TelephonyManagerProvider> {

    @Override
    public Class<SystemProviders.TelephonyManagerProvider> getMasterClass() {
        return SystemProviders.TelephonyManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_telephony_TelephonyManager_MetaProducer {
        private volatile TelephonyManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public TelephonyManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.TelephonyManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends TelephonyManager> getEntityClass() {
            return TelephonyManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
