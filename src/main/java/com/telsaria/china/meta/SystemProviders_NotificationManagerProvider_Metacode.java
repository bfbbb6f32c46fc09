package com.telsaria.china.meta;

import android.app.NotificationManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_NotificationManagerProvider_Metacode implements Metacode<SystemProviders.NotificationManagerProvider> {

    @Override
    public Class<SystemProviders.NotificationManagerProvider> getMasterClass() {
        return SystemProviders.NotificationManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_app_NotificationManager_MetaProducer {
        private volatile NotificationManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public NotificationManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.NotificationManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends NotificationManager> getEntityClass() {
            return NotificationManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
