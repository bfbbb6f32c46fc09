package com.telsaria.china.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills BaseIntentService's action executor from the app scope.
 */
public class BaseIntentService_Metacode implements Metacode<BaseIntentService>, InjectMetacode<BaseIntentService> {

    @Override
    public Class<BaseIntentService> getMasterClass() {
        return BaseIntentService.class;
    }

    @Override
    public void inject(MetaScope<?> scope, BaseIntentService master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
