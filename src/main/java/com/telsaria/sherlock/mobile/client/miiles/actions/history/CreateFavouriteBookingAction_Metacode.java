/*
 * Injects the database manager into a CreateFavouriteBookingAction, taking the instance from the
 * application scope's producer when the given scope is assignable to that scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateFavouriteBookingAction_Metacode implements Metacode<CreateFavouriteBookingAction>, InjectMetacode<CreateFavouriteBookingAction> {

    /**
     * The body is empty, so static injection does nothing for this class.
     */
    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, final CreateFavouriteBookingAction object) {
        // Other scopes leave the field as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            object.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<CreateFavouriteBookingAction> getMasterClass() {
        return CreateFavouriteBookingAction.class;
    }
}
