/*
 * Injects the DbManager into a LoadAvailableVouchersAction, but only when the MetaScope is
 * assignable to ChinaAppScope. Other scopes leave the field unchanged. Static injection is empty,
 * and the master class is LoadAvailableVouchersAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAvailableVouchersAction_Metacode implements Metacode<LoadAvailableVouchersAction>, InjectMetacode<LoadAvailableVouchersAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadAvailableVouchersAction loadAvailableVouchersAction) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast is valid only after the isAssignable check passes.
            loadAvailableVouchersAction.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<LoadAvailableVouchersAction> getMasterClass() {
        return LoadAvailableVouchersAction.class;
    }
}
