/*
 * Supplies DeletePayPalAccountAction's dbManager field from an application scope. inject assigns
 * the field only when the scope is assignable to ChinaAppScope, casting it to that scope's
 * implementation to get the DbManager from its producer. Other scopes leave the field as it was.
 * getMasterClass names the action this class serves, and injectStatic does nothing because no
 * static fields are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeletePayPalAccountAction_Metacode implements Metacode<DeletePayPalAccountAction>,
        InjectMetacode<DeletePayPalAccountAction> {
    @Override
    public void inject(MetaScope<?> scope, DeletePayPalAccountAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            instance.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer
                    ().getInstance();
        }
    }

    @Override
    public Class<DeletePayPalAccountAction> getMasterClass() {
        return DeletePayPalAccountAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
