/*
 * Supplies both injected fields of a DeleteBookingDetailsListAction, the shared preferences and
 * the database manager. Each comes from the application scope's producers when the scope passed in
 * is assignable to that scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeleteBookingDetailsListAction_Metacode implements Metacode<DeleteBookingDetailsListAction>, InjectMetacode<DeleteBookingDetailsListAction> {

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final DeleteBookingDetailsListAction object) {
        // Other scopes set neither field, so both are left as they were before the call.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            object.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<DeleteBookingDetailsListAction> getMasterClass() {
        return DeleteBookingDetailsListAction.class;
    }
}
