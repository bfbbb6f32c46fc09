package com.telsaria.china.gps;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * The app-scope producer of CurrentPositionProvider: one instance, shared by the writer and the
 * readers of the position.
 */
public class CurrentPositionProvider_Metacode implements Metacode<CurrentPositionProvider> {

    @Override
    public Class<CurrentPositionProvider> getMasterClass() {
        return CurrentPositionProvider.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_gps_CurrentPositionProvider_MetaProducer {

        public ChinaAppScope __scope__;
        private volatile CurrentPositionProvider instance;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public CurrentPositionProvider getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new CurrentPositionProvider();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends CurrentPositionProvider> getEntityClass() {
            return CurrentPositionProvider.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
