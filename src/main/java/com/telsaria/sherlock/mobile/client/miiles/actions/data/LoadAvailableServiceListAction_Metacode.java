/*
 * Injects the DbManager into a LoadAvailableServiceListAction when the MetaScope is assignable to
 * ChinaAppScope, and otherwise leaves the field unchanged. It does no static injection and names
 * LoadAvailableServiceListAction as its master class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAvailableServiceListAction_Metacode implements Metacode<LoadAvailableServiceListAction>, InjectMetacode<LoadAvailableServiceListAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadAvailableServiceListAction loadAvailableServiceListAction) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on the isAssignable check just above.
            loadAvailableServiceListAction.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<LoadAvailableServiceListAction> getMasterClass() {
        return LoadAvailableServiceListAction.class;
    }
}
