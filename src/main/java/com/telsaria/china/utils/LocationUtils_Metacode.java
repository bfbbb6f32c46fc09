/*
 * Connects LocationUtils to ChinaAppScope for the jeta injection library. A producer hands out a
 * single shared instance that is created on first request. inject fills the four injected fields
 * from the scope's producers, and LocationUtils reads those fields in its constructor right after
 * MetaHelper.inject.
 */
package com.telsaria.china.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LocationUtils_Metacode implements Metacode<LocationUtils>, InjectMetacode<LocationUtils> {
    public LocationUtils_Metacode() {}
    
    
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_LocationUtils_MetaProducer {
        public ChinaAppScope __scope__;
        private volatile LocationUtils instance;
        
        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }
        
        /**
         * Double-checked locking on a volatile field: the first caller creates the instance under
         * the lock, concurrent callers wait for it, and later calls skip the lock.
         */
        public LocationUtils getInstance() {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = new LocationUtils();
                    }
                }
            }
            return instance;
        }
        
        public Class<? extends LocationUtils> getEntityClass() {
            return LocationUtils.class;
        }
        
        public boolean isImplemented() {
            return true;
        }
    }
    
    public void inject(MetaScope<?> scope, LocationUtils target) {
        // Only a ChinaAppScope fills the fields; any other scope leaves the target unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scopeInstance = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            target.currentPositionProvider = scopeInstance.com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer().getInstance();
            target.app = scopeInstance.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            target.prefs = scopeInstance.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            target.locationManager = scopeInstance.android_location_LocationManager_ChinaAppScope_MetaProducer().getInstance();
        };
    }
    
    /**
     * LocationUtils has no static injected fields, so there is nothing to fill.
     */
    public void injectStatic(MetaScope<?> scope) {
        {
          /* do nothing */
        };
    }
    
    public Class<LocationUtils> getMasterClass() {
        return LocationUtils.class;
    }
}
