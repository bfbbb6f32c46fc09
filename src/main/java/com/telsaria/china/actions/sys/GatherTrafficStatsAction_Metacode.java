/*
 * Supplies the TimeProvider field of a GatherTrafficStatsAction. inject sets it only when the
 * scope is a ChinaAppScope, taking the instance from that scope's producer, and leaves it
 * unchanged for any other scope. injectStatic does nothing.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GatherTrafficStatsAction_Metacode implements Metacode<GatherTrafficStatsAction>, InjectMetacode<GatherTrafficStatsAction> {

    @Override
    public void inject(MetaScope<?> scope, GatherTrafficStatsAction bean) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            bean.timeProvider = s.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // nothing
    }

    @Override
    public Class<GatherTrafficStatsAction> getMasterClass() {
        return GatherTrafficStatsAction.class;
    }
}
