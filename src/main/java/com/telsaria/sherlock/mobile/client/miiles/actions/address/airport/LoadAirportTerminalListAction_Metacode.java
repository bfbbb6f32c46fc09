/*
 * Injects the database manager and shared preferences into a LoadAirportTerminalListAction from a
 * ChinaAppScope's producers; static injection is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.airport;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAirportTerminalListAction_Metacode implements Metacode<LoadAirportTerminalListAction>, InjectMetacode<LoadAirportTerminalListAction> {
    public Class<LoadAirportTerminalListAction> getMasterClass() {
        return LoadAirportTerminalListAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, LoadAirportTerminalListAction instance) {
        // Outside ChinaAppScope nothing is set, yet execute reads prefs and, on the cache path,
        // dbManager, so the action must be injected under that scope before it runs.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.dbManager = appScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = appScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
