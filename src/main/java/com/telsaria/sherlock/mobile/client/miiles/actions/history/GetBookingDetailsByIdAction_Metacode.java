/*
 * Sets the database manager on a GetBookingDetailsByIdAction from the application scope's
 * producer. It is the only field this injector touches.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetBookingDetailsByIdAction_Metacode implements Metacode<GetBookingDetailsByIdAction>, InjectMetacode<GetBookingDetailsByIdAction> {

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final GetBookingDetailsByIdAction object) {
        // The cast below relies on the scope being assignable to the application scope. Other
        // scopes are skipped and the field is left unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<GetBookingDetailsByIdAction> getMasterClass() {
        return GetBookingDetailsByIdAction.class;
    }
}
