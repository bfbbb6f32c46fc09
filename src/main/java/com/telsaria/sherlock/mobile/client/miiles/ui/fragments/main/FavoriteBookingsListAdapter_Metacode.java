/*
 * Injects the application, resources and action executor into a favourite-bookings adapter from an
 * application-level dependency scope. All three values come from the scope's producers. A scope of
 * any other kind leaves the fields untouched, so the adapter must be injected with that scope
 * before it uses them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class FavoriteBookingsListAdapter_Metacode implements Metacode<FavoriteBookingsListAdapter>, InjectMetacode<FavoriteBookingsListAdapter> {
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, FavoriteBookingsListAdapter target) {
        // The cast below is valid only because the scope has just been checked against the app
        // scope type; any other scope skips injection silently.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;

            target.app = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            target.resources = s.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
            target.executor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<FavoriteBookingsListAdapter> getMasterClass() {
        return FavoriteBookingsListAdapter.class;
    }

}
