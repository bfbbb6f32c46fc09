/*
 * Fills four fields of a PositionService (prefs, locationManager, locationUtils and
 * positionProvider) from the producers of a ChinaAppScope meta scope. inject sets them only when
 * the scope accepts ChinaAppScope, and injectStatic does nothing.
 */
package com.telsaria.china.gps;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class PositionService_Metacode implements Metacode<PositionService>, InjectMetacode<PositionService> {

    @Override
    public void inject(MetaScope<?> scope, PositionService master) {
        // The cast on the next line depends on this check. A scope that refuses ChinaAppScope
        // leaves all four fields as they were. ActivityScope's meta scope is one example, since
        // its isAssignable matches only ActivityScope.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> customScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = customScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.locationManager = customScope.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
            master.locationUtils = customScope.com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer().getInstance();
            master.positionProvider = customScope.com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {}

    public Class<PositionService> getMasterClass() {
        return PositionService.class;
    }

}
