package com.telsaria.china.gcm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * The framework's GcmMessageType producer. It has no implementation, so isImplemented() is false;
 * the app scope overrides it with the app's own type.
 */
public class GcmMessageType_Metacode implements Metacode<GcmMessageType> {

    @Override
    public Class<GcmMessageType> getMasterClass() {
        return GcmMessageType.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_gcm_GcmMessageType_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends GcmMessageType> getEntityClass() {
            return GcmMessageType.class;
        }

        @Override
        public boolean isImplemented() {
            return false;
        }
    }
}
