package com.telsaria.china.meta;

import android.media.AudioManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_AudioManagerProvider_Metacode implements Metacode<SystemProviders.AudioManagerProvider> {

    @Override
    public Class<SystemProviders.AudioManagerProvider> getMasterClass() {
        return SystemProviders.AudioManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_media_AudioManager_MetaProducer {
        private volatile AudioManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public AudioManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.AudioManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends AudioManager> getEntityClass() {
            return AudioManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
