/*
 * Supplies LoadAvailablePayPalAccountListAction's dbManager field from an application scope.
 * inject assigns the field only when the scope is assignable to ChinaAppScope, casting it to that
 * scope's implementation to get the DbManager from its producer. For other scopes the field is
 * left as it was. getMasterClass returns the action's class, and injectStatic does nothing since
 * no static fields are injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAvailablePayPalAccountListAction_Metacode implements Metacode<LoadAvailablePayPalAccountListAction>,
        InjectMetacode<LoadAvailablePayPalAccountListAction> {
    @Override
    public void inject(MetaScope<?> scope, LoadAvailablePayPalAccountListAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            instance.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer
                    ().getInstance();
        }
    }

    @Override
    public Class<LoadAvailablePayPalAccountListAction> getMasterClass() {
        return LoadAvailablePayPalAccountListAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
