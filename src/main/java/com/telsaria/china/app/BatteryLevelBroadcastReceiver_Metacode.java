package com.telsaria.china.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills BatteryLevelBroadcastReceiver's prefs from the app scope.
 */
public class BatteryLevelBroadcastReceiver_Metacode implements Metacode<BatteryLevelBroadcastReceiver>, InjectMetacode<BatteryLevelBroadcastReceiver> {

    @Override
    public Class<BatteryLevelBroadcastReceiver> getMasterClass() {
        return BatteryLevelBroadcastReceiver.class;
    }

    @Override
    public void inject(MetaScope<?> scope, BatteryLevelBroadcastReceiver master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
