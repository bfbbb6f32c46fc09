package com.telsaria.china.meta;

import android.content.res.Resources;

import org.brooth.jeta.Metacode;

public class SystemProviders_ResourcesProvider_Metacode implements Metacode<SystemProviders.ResourcesProvider> {

    @Override
    public Class<SystemProviders.ResourcesProvider> getMasterClass() {
        return SystemProviders.ResourcesProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_content_res_Resources_MetaProducer {
        private volatile Resources instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Resources getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.ResourcesProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends Resources> getEntityClass() {
            return Resources.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
