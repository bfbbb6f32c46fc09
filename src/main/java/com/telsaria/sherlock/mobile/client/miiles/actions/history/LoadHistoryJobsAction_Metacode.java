/*
 * Injects LoadHistoryJobsAction's two dependencies, the DbManager and the SharedPreferences
 * holding the sync dates, from the app scope's producers. injectStatic has nothing to inject, and
 * getMasterClass names the action class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadHistoryJobsAction_Metacode implements Metacode<LoadHistoryJobsAction>, InjectMetacode<LoadHistoryJobsAction> {

    @Override
    public void inject(MetaScope<?> scope, LoadHistoryJobsAction instance) {
        // Both fields are set together, and only when the scope is assignable to ChinaAppScope;
        // otherwise neither changes.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl s = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.dbManager = s.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<LoadHistoryJobsAction> getMasterClass() {
        return LoadHistoryJobsAction.class;
    }
}
