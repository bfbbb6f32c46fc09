/*
 * Injection code for GetAvailablePaymentTypeAction: given a scope, it sets the action's dbManager
 * from that scope's DbManager producer. It injects only when the scope is assignable to
 * ChinaAppScope; for any other scope, the field is left untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetAvailablePaymentTypeAction_Metacode implements Metacode<GetAvailablePaymentTypeAction>, InjectMetacode<GetAvailablePaymentTypeAction> {
    @Override
    public void inject(MetaScope<?> metaScope, GetAvailablePaymentTypeAction object) {
        // The cast to ChinaAppScope_Metacode.MetaScopeImpl on the next line relies on this check
        // passing.
        if (metaScope.isAssignable(ChinaAppScope.class))
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
    }

    @Override
    public Class<GetAvailablePaymentTypeAction> getMasterClass() {
        return GetAvailablePaymentTypeAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }
}
