/*
 * Sets the database manager field on a GetFavouriteBookingsAction from the application scope's
 * producer when the scope is assignable to that scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetFavouriteBookingsAction_Metacode implements Metacode<GetFavouriteBookingsAction>, InjectMetacode<GetFavouriteBookingsAction> {

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final GetFavouriteBookingsAction object) {
        // With any other scope inject assigns nothing. injectStatic is empty for every scope, so
        // this class does not touch static state.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<GetFavouriteBookingsAction> getMasterClass() {
        return GetFavouriteBookingsAction.class;
    }
}
