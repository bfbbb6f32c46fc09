package com.telsaria.china.ui.fragments;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

public class ChinaFragmentDelegator_Metacode implements Metacode<ChinaFragmentDelegator> {

    @Override
    public Class<ChinaFragmentDelegator> getMasterClass() {
        return ChinaFragmentDelegator.class;
    }

    /**
     * Each fragment attaches to its own delegator, so every call makes a new one for the scope's
     * activity.
     */
    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_MetaProducer {

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public ChinaFragmentDelegator getInstance() {
            return new ChinaFragmentDelegator(__scope__.getActivity());
        }

        @Override
        public Class<? extends ChinaFragmentDelegator> getEntityClass() {
            return ChinaFragmentDelegator.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
