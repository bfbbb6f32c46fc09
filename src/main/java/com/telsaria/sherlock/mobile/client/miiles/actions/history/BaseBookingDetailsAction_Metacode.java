/*
 * Fills the injected database manager field of a BaseBookingDetailsAction from the application
 * scope. The injection framework calls inject with a scope and the target object.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseBookingDetailsAction_Metacode implements Metacode<BaseBookingDetailsAction>, InjectMetacode<BaseBookingDetailsAction> {

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final BaseBookingDetailsAction object) {
        // With any other scope nothing is assigned, so dbManager is left as it was before the
        // call.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<BaseBookingDetailsAction> getMasterClass() {
        return BaseBookingDetailsAction.class;
    }
}
