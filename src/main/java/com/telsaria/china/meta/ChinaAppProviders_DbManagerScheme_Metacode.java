package com.telsaria.china.meta;

import com.telsaria.china.orm.DbManager;

import org.brooth.jeta.Metacode;

public class ChinaAppProviders_DbManagerScheme_Metacode implements Metacode<ChinaAppProviders.DbManagerScheme> {

    @Override
    public Class<ChinaAppProviders.DbManagerScheme> getMasterClass() {
        return ChinaAppProviders.DbManagerScheme.class;
    }

    /**
     * A scheme only: the app's scope overrides this producer with one that builds its DbManager.
     */
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public DbManager getInstance() {
            throw new IllegalStateException("No DbManager producer in " + __scope__.getClass().getName());
        }

        @Override
        public Class<? extends DbManager> getEntityClass() {
            return DbManager.class;
        }

        @Override
        public boolean isImplemented() {
            return false;
        }
    }
}
