/*
 * Connects RouteUtils to ChinaAppScope for the jeta injection library. A producer creates one
 * shared RouteUtils on first request. inject sets the action executor and the resources from scope
 * producers. It also installs a MetaFactory that builds GetMapRouteAction objects from a start and
 * an end LatLng through the scope's parameterised producer.
 */
package com.telsaria.china.utils;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RouteUtils_Metacode implements Metacode<RouteUtils>, InjectMetacode<RouteUtils> {
    public RouteUtils_Metacode() {}
    
    
    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_utils_RouteUtils_MetaProducer {
        public ChinaAppScope __scope__;
        private volatile RouteUtils instance;
        
        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }
        
        /**
         * Double-checked locking on a volatile field: the instance is created once under the lock,
         * and later reads skip the lock.
         */
        public RouteUtils getInstance() {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = new RouteUtils();
                    }
                }
            }
            return instance;
        }
        
        public Class<? extends RouteUtils> getEntityClass() {
            return RouteUtils.class;
        }
        
        public boolean isImplemented() {
            return true;
        }
    }
    
    public void inject(MetaScope<?> scope, RouteUtils target) {
        // Only a ChinaAppScope fills the fields; other scopes leave the target unchanged.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scopeInstance = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            target.executor = scopeInstance.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            // The factory captures scopeInstance, so each call asks the scope's producer at call
            // time, passing the two locations through.
            target.meta = new RouteUtils.MetaFactory() {
                
                public GetMapRouteAction getMapRouteAction(LatLng startLocation, LatLng endLocation) {
                    return scopeInstance.com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer().getInstance(startLocation, endLocation);
                }
            };
            target.resources = scopeInstance.android_content_res_Resources_ChinaAppScope_MetaProducer().getInstance();
        }
    }
    
    /**
     * RouteUtils has no static injected fields to fill.
     */
    public void injectStatic(MetaScope<?> scope) {
        {
          /* do nothing */
        };
    }
    
    public Class<RouteUtils> getMasterClass() {
        return RouteUtils.class;
    }
}
