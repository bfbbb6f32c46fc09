package com.telsaria.china.orm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects VersionedEntityProvider's dbManager from ChinaAppScope. Any other scope leaves it null.
 */
public class VersionedEntityProvider_Metacode implements Metacode<VersionedEntityProvider>, InjectMetacode<VersionedEntityProvider> {

    @Override
    public void inject(MetaScope<?> scope, VersionedEntityProvider target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<VersionedEntityProvider> getMasterClass() {
        return VersionedEntityProvider.class;
    }
}
