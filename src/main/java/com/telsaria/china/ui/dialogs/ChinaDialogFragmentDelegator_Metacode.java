package com.telsaria.china.ui.dialogs;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;

public class ChinaDialogFragmentDelegator_Metacode implements Metacode<ChinaDialogFragmentDelegator> {

    @Override
    public Class<ChinaDialogFragmentDelegator> getMasterClass() {
        return ChinaDialogFragmentDelegator.class;
    }

    /**
     * A new delegator on every call, for the scope's activity.
     */
    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_dialogs_ChinaDialogFragmentDelegator_MetaProducer {

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public ChinaDialogFragmentDelegator getInstance() {
            return new ChinaDialogFragmentDelegator(__scope__.getActivity());
        }

        @Override
        public Class<? extends ChinaDialogFragmentDelegator> getEntityClass() {
            return ChinaDialogFragmentDelegator.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
