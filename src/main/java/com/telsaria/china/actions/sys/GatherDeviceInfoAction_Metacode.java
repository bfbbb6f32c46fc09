/*
 * Fills the injected fields of a GatherDeviceInfoAction from the application scope. inject checks
 * that the scope is a ChinaAppScope, casts it to that scope's implementation and takes one
 * instance per field from the matching producer. injectStatic does nothing, and getMasterClass
 * names the class this code serves.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class GatherDeviceInfoAction_Metacode implements Metacode<GatherDeviceInfoAction>, InjectMetacode<GatherDeviceInfoAction> {

    @Override
    public void inject(MetaScope<?> scope, GatherDeviceInfoAction bean) {
        // Any other scope leaves all five fields as they were, and the cast below is reached only
        // after this check.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            bean.locationManager = s.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
            bean.connectivityManager = s.android_net_ConnectivityManager_ChinaAppScope_MetaProducer().getInstance();
            bean.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            bean.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            bean.activityManager = s.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // nothing
    }

    @Override
    public Class<GatherDeviceInfoAction> getMasterClass() {
        return GatherDeviceInfoAction.class;
    }
}
