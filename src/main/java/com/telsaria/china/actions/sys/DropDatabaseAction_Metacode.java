package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DropDatabaseAction_Metacode implements Metacode<DropDatabaseAction>, InjectMetacode<DropDatabaseAction> {
    @Override
    public void inject(MetaScope<?> metaScope, DropDatabaseAction target) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope_ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            target.dbManager = metaScope_.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<DropDatabaseAction> getMasterClass() {
        return DropDatabaseAction.class;
    }
}
