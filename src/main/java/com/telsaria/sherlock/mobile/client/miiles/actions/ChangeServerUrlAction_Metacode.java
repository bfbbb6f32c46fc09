/*
 * Gives ChangeServerUrlAction its SharedPreferences and DbManager from the ChinaAppScope
 * producers. Both fields are set only when the scope is assignable to ChinaAppScope; otherwise
 * inject changes nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChangeServerUrlAction_Metacode implements Metacode<ChangeServerUrlAction>, InjectMetacode<ChangeServerUrlAction> {


    public Class<ChangeServerUrlAction> getMasterClass() {
        return ChangeServerUrlAction.class;
    }

    @Override
    public void inject(MetaScope<?> scope, ChangeServerUrlAction instance) {

        if (scope.isAssignable(ChinaAppScope.class)) {

            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            instance.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            instance.dbManager = metaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();

        }

    }


    /**
     * The action has no static members to fill, so this method is empty.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

}
