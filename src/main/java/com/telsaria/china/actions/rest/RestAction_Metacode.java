package com.telsaria.china.actions.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects RestAction's rest manager from ChinaAppScope. Any other scope leaves it null.
 */
public class RestAction_Metacode implements Metacode<RestAction>, InjectMetacode<RestAction> {

    @Override
    public void inject(MetaScope<?> scope, RestAction target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.rest = appScope.com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<RestAction> getMasterClass() {
        return RestAction.class;
    }
}
