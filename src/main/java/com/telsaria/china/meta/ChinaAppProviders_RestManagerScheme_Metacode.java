package com.telsaria.china.meta;

import com.telsaria.china.rest.RestManager;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_RestManagerScheme_Metacode implements Metacode<ChinaAppProviders.RestManagerScheme> {

    @Override
    public Class<ChinaAppProviders.RestManagerScheme> getMasterClass() {
        return ChinaAppProviders.RestManagerScheme.class;
    }

    /**
     * A scheme only: the app's scope overrides this producer with one that builds its RestManager.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_rest_RestManager_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public RestManager getInstance() {
            throw new IllegalStateException("No RestManager producer in " + __scope__.getClass().getName());
        }

        @Override
        public Class<? extends RestManager> getEntityClass() {
            return RestManager.class;
        }

        @Override
        public boolean isImplemented() {
            return false;
        }
    }
}
