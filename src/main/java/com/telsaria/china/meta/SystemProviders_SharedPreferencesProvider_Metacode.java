package com.telsaria.china.meta;

import android.content.SharedPreferences;

import org.brooth.jeta.Metacode;

public class SystemProviders_SharedPreferencesProvider_Metacode implements Metacode<SystemProviders.SharedPreferencesProvider> {

    @Override
    public Class<SystemProviders.SharedPreferencesProvider> getMasterClass() {
        return SystemProviders.SharedPreferencesProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_SharedPreferences_MetaProducer {
        private volatile SharedPreferences instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SharedPreferences getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.SharedPreferencesProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends SharedPreferences> getEntityClass() {
            return SharedPreferences.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
