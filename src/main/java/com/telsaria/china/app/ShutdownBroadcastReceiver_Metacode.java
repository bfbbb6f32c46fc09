/*
 * Fills the four injected fields of a ShutdownBroadcastReceiver, namely the preferences,
 * Application, UiUtils and TimeProvider, from the producers of a ChinaAppScope. If the scope is
 * not a ChinaAppScope, nothing is set, and onReceive depends on all four fields. injectStatic does
 * nothing, and getMasterClass returns the receiver class.
 */
package com.telsaria.china.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ShutdownBroadcastReceiver_Metacode implements Metacode<ShutdownBroadcastReceiver>, InjectMetacode<ShutdownBroadcastReceiver> {

    @Override
    public void inject(MetaScope<?> scope, ShutdownBroadcastReceiver bean) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // The cast holds only because isAssignable has already confirmed the scope type.
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            bean.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            bean.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            bean.uiUtils = s.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            bean.timeProvider = s.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // nothing
    }

    @Override
    public Class<ShutdownBroadcastReceiver> getMasterClass() {
        return ShutdownBroadcastReceiver.class;
    }
}
