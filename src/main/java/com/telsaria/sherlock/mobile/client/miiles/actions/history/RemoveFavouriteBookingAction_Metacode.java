/*
 * Sets RemoveFavouriteBookingAction's DbManager from the base app scope's producer when the scope
 * is assignable to that scope; for any other scope dbManager keeps its current value. Static
 * injection is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RemoveFavouriteBookingAction_Metacode implements Metacode<RemoveFavouriteBookingAction>, InjectMetacode<RemoveFavouriteBookingAction> {

    public Class<RemoveFavouriteBookingAction> getMasterClass() {
        return RemoveFavouriteBookingAction.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void inject(MetaScope<?> scope, RemoveFavouriteBookingAction action) {
        if (scope.isAssignable(ChinaAppScope.class))
            action.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
