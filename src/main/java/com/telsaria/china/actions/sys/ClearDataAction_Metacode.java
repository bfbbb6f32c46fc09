package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClearDataAction_Metacode implements Metacode<ClearDataAction>, InjectMetacode<ClearDataAction> {
    @Override
    public void inject(MetaScope<?> metaScope, ClearDataAction target) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope_ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            target.application = metaScope_.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            target.prefs = metaScope_.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<ClearDataAction> getMasterClass() {
        return ClearDataAction.class;
    }
}
