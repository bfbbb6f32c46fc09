/*
 * Injects the database manager into a GetBookingDetailsCustomerTypeAction when the scope passed in
 * is assignable to the application scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetBookingDetailsCustomerTypeAction_Metacode implements Metacode<GetBookingDetailsCustomerTypeAction>, InjectMetacode<GetBookingDetailsCustomerTypeAction> {

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final GetBookingDetailsCustomerTypeAction object) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            // The instance comes from the scope's producer via getInstance, so whether it is
            // shared or newly made depends on that producer.
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<GetBookingDetailsCustomerTypeAction> getMasterClass() {
        return GetBookingDetailsCustomerTypeAction.class;
    }
}
