/*
 * Injects LoadTrainStationFullAction's dependencies. When the given scope is assignable to
 * ChinaAppScope, inject casts it to that scope's implementation and fills prefs and dbManager from
 * its producers. Any other scope leaves both fields null. injectStatic does nothing, matching the
 * action's lack of static injected fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadTrainStationFullAction_Metacode
    implements Metacode<LoadTrainStationFullAction>, InjectMetacode<LoadTrainStationFullAction>
{
    public Class<LoadTrainStationFullAction> getMasterClass() {
        return LoadTrainStationFullAction.class;
    }

    public void inject(MetaScope<?> scope, LoadTrainStationFullAction instance) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            instance.prefs = chinaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            instance.dbManager = chinaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

}
