/*
 * Fills the injected fields of a LoadShipTerminalFullAction from a dependency scope. When the
 * scope is assignable to ChinaAppScope, it is cast and its producers supply the SharedPreferences
 * and the DbManager. For any other scope nothing is set, so execute would meet null fields. There
 * is nothing to inject statically.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadShipTerminalFullAction_Metacode implements InjectMetacode<LoadShipTerminalFullAction>, Metacode<LoadShipTerminalFullAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadShipTerminalFullAction target) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            target.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            target.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<LoadShipTerminalFullAction> getMasterClass() {
        // Identifies the class whose instances this injector serves.
        return LoadShipTerminalFullAction.class;
    }
}
