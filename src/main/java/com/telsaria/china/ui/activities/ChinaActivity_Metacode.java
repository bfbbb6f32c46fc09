package com.telsaria.china.ui.activities;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaActivity_Metacode implements Metacode<ChinaActivity>, InjectMetacode<ChinaActivity> {

    public void injectStatic(MetaScope<?> _scope_) {
    }

    public void inject(MetaScope<?> _scope_, ChinaActivity _master_) {
        // The delegator belongs to the activity, so only the activity scope supplies it.
        if (_scope_.isAssignable(ActivityScope.class)) {
            ActivityScope_Metacode.MetaScopeImpl<?> _scopeImpl_ = (ActivityScope_Metacode.MetaScopeImpl<?>) _scope_;
            _master_.delegator = _scopeImpl_.com_telsaria_china_ui_activities_ChinaActivityDelegator_ActivityScope_MetaProducer().getInstance();
        }
    }

    public Class<ChinaActivity> getMasterClass() {
        return ChinaActivity.class;
    }
}
