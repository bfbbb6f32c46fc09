/*
 * Supplies GetAvailablePayPalAccountListAction's dbManager field from an application scope. inject
 * sets the field only when the scope is assignable to ChinaAppScope, casting it to that scope's
 * implementation and taking the instance from its DbManager producer. Any other scope leaves the
 * field as it was. injectStatic is empty because the action has no static injected fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GetAvailablePayPalAccountListAction_Metacode implements Metacode<GetAvailablePayPalAccountListAction>,
        InjectMetacode<GetAvailablePayPalAccountListAction> {
    @Override
    public void inject(MetaScope<?> scope, GetAvailablePayPalAccountListAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            instance.dbManager = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer
                    ().getInstance();
        }
    }

    @Override
    public Class<GetAvailablePayPalAccountListAction> getMasterClass() {
        return GetAvailablePayPalAccountListAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
