/*
 * Supplies the injection wiring for AnalyticsManager. The nested producer lazily creates one
 * shared instance per producer object. inject fills cleverTapManager from a ClientAppScope, and
 * injectStatic fills the static prefs from a ChinaAppScope. Each injection step is skipped when
 * the scope given is not assignable to the expected scope type, leaving that field unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AnalyticsManager_Metacode implements Metacode<AnalyticsManager>, InjectMetacode<AnalyticsManager> {

    @Override
    public Class<AnalyticsManager> getMasterClass() {
        return AnalyticsManager.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_MetaProducer {
        public ClientAppScope __scope__;
        /**
         * volatile makes the double-checked locking below publish a fully built AnalyticsManager
         * to other threads.
         */
        private volatile AnalyticsManager instance;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public AnalyticsManager getInstance() {
            // Checked a second time inside the lock, so two threads racing past the first check
            // still create only one instance.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new AnalyticsManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends AnalyticsManager> getEntityClass() {
            return AnalyticsManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

    }

    @Override
    public void inject(MetaScope<?> metaScope, AnalyticsManager entity) {
        // The cast to MetaScopeImpl relies on this check; for any other scope, cleverTapManager
        // stays null.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl metaScope_ = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            entity.cleverTapManager = metaScope_.com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
        // Only a ChinaAppScope supplies prefs; otherwise the static field is left as it was.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl metaScope_ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            AnalyticsManager.prefs = metaScope_.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

}
