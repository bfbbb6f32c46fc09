package com.telsaria.china.json;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * The app-scope producer of JsonManager: a new GsonJsonManager on each request.
 */
public class GsonJsonManager_Metacode implements Metacode<GsonJsonManager> {

    @Override
    public Class<GsonJsonManager> getMasterClass() {
        return GsonJsonManager.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_json_JsonManager_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public GsonJsonManager getInstance() {
            return new GsonJsonManager();
        }

        @Override
        public Class<? extends GsonJsonManager> getEntityClass() {
            return GsonJsonManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
