/*
 * Fills PersistentHttpCookieStore's prefs and dbManager fields, taking each instance from its
 * producer in the ChinaAppScope scope. If the given scope is not assignable to ChinaAppScope,
 * nothing is injected and both fields keep their current values.
 */
package com.telsaria.china.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PersistentHttpCookieStore_Metacode implements Metacode<PersistentHttpCookieStore>, InjectMetacode<PersistentHttpCookieStore> {

    @Override
    public void inject(MetaScope<?> _scope, PersistentHttpCookieStore _target) {
        if (_scope.isAssignable(ChinaAppScope.class)) {
            // The raw cast relies on the isAssignable check above.
            final ChinaAppScope_Metacode.MetaScopeImpl<?> _chinaAppScope = (ChinaAppScope_Metacode.MetaScopeImpl) _scope;
            _target.prefs = _chinaAppScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            _target.dbManager = _chinaAppScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<PersistentHttpCookieStore> getMasterClass() {
        return PersistentHttpCookieStore.class;
    }

    /**
     * The store has no static fields to inject.
     */
    @Override
    public void injectStatic(MetaScope<?> _scope) {
        // nothing
    }
}
