package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills MetaHelper's static bus from the app scope, so MetaHelper.bus() is the bus that the scope injects.
 */
public class MetaHelper_Metacode implements Metacode<MetaHelper>, InjectMetacode<MetaHelper> {

    @Override
    public void inject(MetaScope<?> scope, MetaHelper master) {
        // nothing: MetaHelper has static fields only
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            MetaHelper.bus = s.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<MetaHelper> getMasterClass() {
        return MetaHelper.class;
    }
}
