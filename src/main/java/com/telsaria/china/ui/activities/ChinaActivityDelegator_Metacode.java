package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

public class ChinaActivityDelegator_Metacode implements Metacode<ChinaActivityDelegator> {

    @Override
    public Class<ChinaActivityDelegator> getMasterClass() {
        return ChinaActivityDelegator.class;
    }

    /**
     * One delegator per activity scope, created on first use for the scope's activity.
     */
    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_activities_ChinaActivityDelegator_MetaProducer {

        private volatile ChinaActivityDelegator instance;

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public ChinaActivityDelegator getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ChinaActivityDelegator(__scope__.getActivity());
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends ChinaActivityDelegator> getEntityClass() {
            return ChinaActivityDelegator.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
