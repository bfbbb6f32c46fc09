/*
 * Injects the DbManager into LoadTrainStationMeetingsPointListAction. inject checks that the scope
 * is assignable to ChinaAppScope, casts it to that scope's implementation and sets dbManager from
 * its producer, while injectStatic has nothing to set.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.train_station;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadTrainStationMeetingsPointListAction_Metacode
    implements Metacode<LoadTrainStationMeetingsPointListAction>, InjectMetacode<LoadTrainStationMeetingsPointListAction>
{
    public Class<LoadTrainStationMeetingsPointListAction> getMasterClass() {
        return LoadTrainStationMeetingsPointListAction.class;
    }

    public void inject(MetaScope<?> scope, LoadTrainStationMeetingsPointListAction instance) {
        // For any other scope dbManager stays null, and the action's execute then fails at its
        // first database call.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            instance.dbManager = chinaScope.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

}
