/*
 * Injection code for SearchHistoryBookingAction: getMasterClass names the class it serves, and
 * inject fills the instance's dbManager from the application scope's DbManager producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("ALL")
public class SearchHistoryBookingAction_Metacode implements Metacode<SearchHistoryBookingAction>, InjectMetacode<SearchHistoryBookingAction> {
    public Class<SearchHistoryBookingAction> getMasterClass() {
        return SearchHistoryBookingAction.class;
    }

    @Override
    public void inject(MetaScope<?> scope, SearchHistoryBookingAction object) {
        // The scope is cast to the ChinaAppScope implementation only after this check passes; any
        // other scope leaves dbManager unset.
        if (scope.isAssignable(ChinaAppScope.class)) {
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty because SearchHistoryBookingAction has no static injected fields.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
