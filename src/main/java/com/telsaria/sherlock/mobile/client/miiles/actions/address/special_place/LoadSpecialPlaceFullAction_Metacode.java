/*
 * Fills the injected fields of a LoadSpecialPlaceFullAction from a dependency scope. When the
 * scope is assignable to ChinaAppScope, its producers supply the SharedPreferences and the
 * DbManager. For any other scope the target is left unchanged and its fields stay null. No static
 * injection is done.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.special_place;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadSpecialPlaceFullAction_Metacode implements InjectMetacode<LoadSpecialPlaceFullAction>, Metacode<LoadSpecialPlaceFullAction> {

    @Override
    public void inject(MetaScope<?> metaScope, LoadSpecialPlaceFullAction target) {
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
    public Class<LoadSpecialPlaceFullAction> getMasterClass() {
        // Identifies the class whose instances this injector serves.
        return LoadSpecialPlaceFullAction.class;
    }
}
