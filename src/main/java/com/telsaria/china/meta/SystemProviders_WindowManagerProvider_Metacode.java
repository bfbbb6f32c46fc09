package com.telsaria.china.meta;

import android.view.WindowManager;

import org.brooth.jeta.Metacode;

public class SystemProviders_WindowManagerProvider_Metacode implements Metacode<SystemProviders.WindowManagerProvider> {

    @Override
    public Class<SystemProviders.WindowManagerProvider> getMasterClass() {
        return SystemProviders.WindowManagerProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.android_view_WindowManager_MetaProducer {
        private volatile WindowManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public WindowManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = SystemProviders.WindowManagerProvider.get(__scope__.getApplication());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends WindowManager> getEntityClass() {
            return WindowManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
