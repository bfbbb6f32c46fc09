package com.telsaria.china.orm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects DbManager's context from ChinaAppScope. Any other scope leaves it null, and the open
 * helper cannot be built.
 */
public class DbManager_Metacode implements Metacode<DbManager>, InjectMetacode<DbManager> {

    @Override
    public void inject(MetaScope<?> scope, DbManager target) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> appScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            target.context = appScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<DbManager> getMasterClass() {
        return DbManager.class;
    }
}
