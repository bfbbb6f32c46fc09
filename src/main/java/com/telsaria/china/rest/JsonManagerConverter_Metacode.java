package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects JsonManagerConverter's jsonManager from ChinaAppScope. Any other scope leaves it null.
 */
public class JsonManagerConverter_Metacode implements Metacode<JsonManagerConverter>, InjectMetacode<JsonManagerConverter> {

    @Override
    public void inject(MetaScope<?> scope, JsonManagerConverter target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.jsonManager = appScope.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<JsonManagerConverter> getMasterClass() {
        return JsonManagerConverter.class;
    }
}
