/*
 * Injects the database manager into GetAvailableServiceListAction, taking the instance from the
 * app scope's DbManager producer when the given scope is an app scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * JETA: Don't change this file unless you know what you do.
 */
public class GetAvailableServiceListAction_Metacode implements
        Metacode<GetAvailableServiceListAction>, InjectMetacode<GetAvailableServiceListAction> {

    public void inject(MetaScope<?> metaScope, GetAvailableServiceListAction obj) {
        // Only a scope assignable to ChinaAppScope supplies a value. For any other scope the field
        // keeps its current value, which may leave dbManager null when execute runs.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            obj.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).
                    com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<GetAvailableServiceListAction> getMasterClass() {
        return GetAvailableServiceListAction.class;
    }

    /**
     * The action has no static fields to inject, so nothing happens here.
     */
    public void injectStatic(MetaScope<?> metaScope) {
    }

}
