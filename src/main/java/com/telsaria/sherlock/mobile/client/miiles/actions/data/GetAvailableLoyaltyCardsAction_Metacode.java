/*
 * Injection code for GetAvailableLoyaltyCardsAction: given a scope, it sets the action's dbManager
 * from that scope's DbManager producer. It injects only when the scope is assignable to
 * ChinaAppScope; for any other scope, the field is left untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetAvailableLoyaltyCardsAction_Metacode implements Metacode<GetAvailableLoyaltyCardsAction>, InjectMetacode<GetAvailableLoyaltyCardsAction> {
    @Override
    public void inject(MetaScope<?> metaScope, GetAvailableLoyaltyCardsAction object) {
        // The cast to ChinaAppScope_Metacode.MetaScopeImpl on the next line relies on this check
        // passing.
        if (metaScope.isAssignable(ChinaAppScope.class))
            object.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
    }

    @Override
    public Class<GetAvailableLoyaltyCardsAction> getMasterClass() {
        return GetAvailableLoyaltyCardsAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }
}
