/*
 * Connects AnalyticsHelper to Jeta. applyLogger assigns its named logger, inject copies
 * SharedPreferences from a ChinaAppScope-compatible scope into prefs, and injectStatic does
 * nothing. MetaProducerImpl gives a ClientAppScope one lazily built AnalyticsHelper per producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AnalyticsHelper_Metacode implements
        Metacode<AnalyticsHelper>, LogMetacode<AnalyticsHelper>, InjectMetacode<AnalyticsHelper> {

    @Override
    public Class<AnalyticsHelper> getMasterClass() {
        return AnalyticsHelper.class;
    }

    @Override
    public void applyLogger(final AnalyticsHelper master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("AnalyticsHelper");
    }

    @Override
    @SuppressWarnings({"unchecked", "unused"})
    public void inject(final MetaScope<?> scope, final AnalyticsHelper master) {
        // prefs is set only when the scope is assignable to ChinaAppScope; otherwise it stays
        // null, and AnalyticsHelper methods that read it throw NullPointerException.
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "unused"})
    public void injectStatic(final MetaScope<?> scope) {
    }

    /**
     * Produces AnalyticsHelper for ClientAppScope and keeps the scope it was built with in
     * __scope__.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsHelper_MetaProducer {
        public ClientAppScope __scope__;
        /**
         * Volatile so that the double-checked creation in getInstance publishes a fully
         * constructed helper to other threads.
         */
        private volatile AnalyticsHelper instance;

        public MetaProducerImpl(ClientAppScope __scope__) {this.__scope__ = __scope__;}

        public Class<? extends AnalyticsHelper> getEntityClass() {
            return com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper.class;
        }

        public AnalyticsHelper getInstance() {
            // The first caller builds the helper under the producer's lock. Later callers return
            // the same object without locking, so the counters and flags in AnalyticsHelper are
            // shared by everyone using this producer.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        // The AnalyticsHelper constructor itself asks MetaHelper to create loggers
                        // and inject dependencies, so building it here also fills its logger and
                        // prefs.
                        instance = new com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsHelper();
                    }
                }
            }
            return instance;
        }

        /**
         * Always reports true, so callers never treat this producer as absent.
         */
        public boolean isImplemented() {return true;}
    }
}
