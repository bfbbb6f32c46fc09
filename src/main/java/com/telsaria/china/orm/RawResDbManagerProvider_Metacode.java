package com.telsaria.china.orm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects RawResDbManagerProvider's resources from ChinaAppScope. Any other scope leaves them
 * null.
 */
public class RawResDbManagerProvider_Metacode implements Metacode<RawResDbManagerProvider>, InjectMetacode<RawResDbManagerProvider> {

    @Override
    public void inject(MetaScope<?> scope, RawResDbManagerProvider target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.resources = appScope.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<RawResDbManagerProvider> getMasterClass() {
        return RawResDbManagerProvider.class;
    }
}
