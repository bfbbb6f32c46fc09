/*
 * Fills HideBookingAction's injected DbManager from the app scope's producer when the scope
 * matches. There are no static fields to inject, and getMasterClass reports the action class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HideBookingAction_Metacode implements Metacode<HideBookingAction>, InjectMetacode<HideBookingAction> {

    @Override
    public void inject(MetaScope<?> scope, HideBookingAction instance) {
        // For a scope not assignable to ChinaAppScope nothing is assigned, and dbManager keeps its
        // prior value.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<HideBookingAction> getMasterClass() {
        return HideBookingAction.class;
    }
}
