/*
 * Fills the dbManager and prefs fields of a LoadAvailablePaymentTypeListAction from a Jeta
 * MetaScope, and reports that class as its master class. Injection happens only when the scope is
 * assignable to ChinaAppScope. Any other scope leaves both fields as they were, and static
 * injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAvailablePaymentTypeListAction_Metacode implements Metacode<LoadAvailablePaymentTypeListAction>, InjectMetacode<LoadAvailablePaymentTypeListAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadAvailablePaymentTypeListAction loadAvailablePaymentTypeListAction) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast is valid only because the isAssignable check above passed. Both producers
            // below are read from this one scope implementation.
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            loadAvailablePaymentTypeListAction.dbManager = metaScopeImpl.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            loadAvailablePaymentTypeListAction.prefs = metaScopeImpl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    public Class<LoadAvailablePaymentTypeListAction> getMasterClass() {
        return LoadAvailablePaymentTypeListAction.class;
    }
}
