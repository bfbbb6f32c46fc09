package com.telsaria.china.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects Action's actionExecutor from ChinaAppScope. Any other scope leaves it null.
 */
public class Action_Metacode implements Metacode<Action>, InjectMetacode<Action> {

    @Override
    public void inject(MetaScope<?> scope, Action target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.actionExecutor = appScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<Action> getMasterClass() {
        return Action.class;
    }
}
