package com.telsaria.china.meta;

import com.telsaria.china.events.EventBus;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_EventBusProvider_Metacode implements Metacode<ChinaAppProviders.EventBusProvider> {

    @Override
    public Class<ChinaAppProviders.EventBusProvider> getMasterClass() {
        return ChinaAppProviders.EventBusProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_events_EventBus_MetaProducer {
        private volatile EventBus instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public EventBus getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = ChinaAppProviders.EventBusProvider.get();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends EventBus> getEntityClass() {
            return EventBus.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
