/*
 * Injects the database manager into GetAvailableVouchersAction from the app scope's DbManager
 * producer.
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
public class GetAvailableVouchersAction_Metacode implements
        Metacode<GetAvailableVouchersAction>, InjectMetacode<GetAvailableVouchersAction> {

    public void inject(MetaScope<?> metaScope, GetAvailableVouchersAction obj) {
        // Any scope not assignable to ChinaAppScope leaves dbManager untouched, and a null
        // dbManager would make execute fail on its first call.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            obj.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).
                    com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<GetAvailableVouchersAction> getMasterClass() {
        return GetAvailableVouchersAction.class;
    }

    /**
     * There are no static members to fill, so this does nothing.
     */
    public void injectStatic(MetaScope<?> metaScope) {
    }

}
