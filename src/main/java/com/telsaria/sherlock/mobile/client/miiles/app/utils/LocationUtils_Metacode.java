/*
 * Connects LocationUtils to the injection framework. MetaProducerImpl hands out one lazily built
 * instance per producer. inject fills that instance's app, actionExecutor and prefs fields when
 * the scope is assignable to ChinaAppScope. LocationUtils calls MetaHelper.inject(this) in its
 * constructor to receive these fields, so building the instance in getInstance also injects it.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LocationUtils_Metacode implements Metacode<LocationUtils>, InjectMetacode<LocationUtils> {

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_MetaProducer {

        public ClientAppScope __scope__;

        /**
         * volatile, so the unlocked read in getInstance sees a fully constructed object.
         */
        private volatile LocationUtils instance;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * The first caller builds the instance under this producer's lock. Later calls return it
         * without locking, so every caller of one producer shares the same LocationUtils and its
         * clients.
         */
        public LocationUtils getInstance() {
            if(instance == null) {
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

    /**
     * Empty because LocationUtils has no static injected fields.
     */
    public void injectStatic(MetaScope<?> __scope__) {
    }


    public void inject(MetaScope<?> __scope__, LocationUtils object) {
        // The three fields are set in this order, and only for a ChinaAppScope-compatible scope.
        // Any other scope leaves app, actionExecutor and prefs null.
        if(__scope__.isAssignable(ChinaAppScope.class)) {
            inject_android_app_Application(__scope__, object);
            inject_com_telsaria_china_actions_ActionExecutor(__scope__, object);
            inject_android_content_SharedPreferences(__scope__, object);
        }
    }

    public Class<LocationUtils> getMasterClass() {
        return LocationUtils.class;
    }

    private void inject_android_app_Application(MetaScope<?> __scope__, LocationUtils object) {
        object.app = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__).android_app_Application_ChinaAppScope_MetaProducer().getInstance();
    }

    private void inject_com_telsaria_china_actions_ActionExecutor(MetaScope<?> __scope__, LocationUtils object) {
        object.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }

    private void inject_android_content_SharedPreferences(MetaScope<?> __scope__, LocationUtils object) {
        object.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }
}
