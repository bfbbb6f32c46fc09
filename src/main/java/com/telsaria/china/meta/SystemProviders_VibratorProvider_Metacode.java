package com.telsaria.china.meta;

import android.os.Vibrator;

import org.brooth.jeta.Metacode;

public class SystemProviders_VibratorProvider_Metacode implements Metacode<SystemProviders.VibratorProvider> {

    @Override
    public Class<SystemProviders.VibratorProvider> getMasterClass() {
        return SystemProviders.VibratorProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_os_Vibrator_MetaProducer {
        private volatile Vibrator instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Vibrator getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.VibratorProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends Vibrator> getEntityClass() {
            return Vibrator.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
