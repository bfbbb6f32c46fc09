/*
 * Supplies the dependency injection for GetSmallBookingDetailsListAction. inject copies the
 * DbManager instance from the app scope's producer into the action's dbManager field. injectStatic
 * has nothing to do, and getMasterClass names the class served.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetSmallBookingDetailsListAction_Metacode implements Metacode<GetSmallBookingDetailsListAction>, InjectMetacode<GetSmallBookingDetailsListAction> {

    @Override
    public void inject(MetaScope<?> scope, GetSmallBookingDetailsListAction instance) {
        // Any other scope leaves dbManager as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<GetSmallBookingDetailsListAction> getMasterClass() {
        return GetSmallBookingDetailsListAction.class;
    }
}
