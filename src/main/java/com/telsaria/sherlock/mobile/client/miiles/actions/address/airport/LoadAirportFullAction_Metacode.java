/*
 * Injects the database manager and shared preferences into a LoadAirportFullAction when the scope
 * is assignable to ChinaAppScope, taking each from that scope's producer; static injection is
 * empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAirportFullAction_Metacode implements Metacode<LoadAirportFullAction>, InjectMetacode<LoadAirportFullAction> {
    public Class<LoadAirportFullAction> getMasterClass() {
        return LoadAirportFullAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, LoadAirportFullAction instance) {
        // Under any other scope neither field is set, while execute reads prefs as its very first
        // step.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = appScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
