/*
 * Fills a HistoryListAdapter's resources, application, action executor and shared preferences from
 * a scope assignable to ChinaAppScope. Any other scope leaves all four fields untouched. The
 * adapter has no static injection, so injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryListAdapter_Metacode implements Metacode<HistoryListAdapter>, InjectMetacode<HistoryListAdapter> {
    public void inject(MetaScope<?> scope, HistoryListAdapter master) {
        // All four fields are set together from the same scope, each from its own producer's
        // getInstance.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.resources = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)scope).android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
            master.app = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)scope).android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            master.executor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Empty, because no static members are injected.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<HistoryListAdapter> getMasterClass() {
        return HistoryListAdapter.class;
    }
}
