/*
 * Fills the injected fields of a LoadBerthListAction from a dependency scope. Only a scope
 * assignable to ChinaAppScope is cast and asked for its DbManager and SharedPreferences producers.
 * With any other scope the target is left untouched and both fields stay null. No static injection
 * takes place.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.ship_terminal;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadBerthListAction_Metacode implements InjectMetacode<LoadBerthListAction>, Metacode<LoadBerthListAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadBerthListAction target) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            target.dbManager = scope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            target.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public Class<LoadBerthListAction> getMasterClass() {
        // Identifies the class whose instances this injector serves.
        return LoadBerthListAction.class;
    }
}
