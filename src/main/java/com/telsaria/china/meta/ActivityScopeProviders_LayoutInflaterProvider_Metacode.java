package com.telsaria.china.meta;

import android.view.LayoutInflater;

import org.brooth.jeta.Metacode;

public class ActivityScopeProviders_LayoutInflaterProvider_Metacode implements Metacode<ActivityScopeProviders.LayoutInflaterProvider> {

    @Override
    public Class<ActivityScopeProviders.LayoutInflaterProvider> getMasterClass() {
        return ActivityScopeProviders.LayoutInflaterProvider.class;
    }

    public static class MetaProducerImpl implements ActivityScope_Metacode.android_view_LayoutInflater_MetaProducer {
        private volatile LayoutInflater instance;

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope scope) {
            __scope__ = scope;
        }

        @Override
        public LayoutInflater getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = ActivityScopeProviders.LayoutInflaterProvider.get(__scope__.getActivity());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends LayoutInflater> getEntityClass() {
            return LayoutInflater.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
