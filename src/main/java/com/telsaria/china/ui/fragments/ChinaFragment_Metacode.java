package com.telsaria.china.ui.fragments;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaFragment_Metacode implements Metacode<ChinaFragment>, InjectMetacode<ChinaFragment> {

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, ChinaFragment instance) {
        // The activity scope supplies the delegator, the app scope the bus.
        if (scope.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> s = (ActivityScope_Metacode.MetaScopeImpl<?>) scope;
            instance.delegator = s.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            instance.bus = s.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<ChinaFragment> getMasterClass() {
        return ChinaFragment.class;
    }
}
