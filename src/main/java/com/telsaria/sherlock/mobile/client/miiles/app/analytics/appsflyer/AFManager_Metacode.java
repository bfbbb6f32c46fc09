/*
 * Jeta glue for AFManager. applyLogger names its logger "AFManager". MetaProducerImpl lets a
 * ClientAppScope hand out a single lazily created AFManager per producer instance.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AFManager_Metacode implements Metacode<AFManager>, LogMetacode<AFManager> {

    @Override
    public Class<AFManager> getMasterClass() {
        return AFManager.class;
    }

    @Override
    public void applyLogger(AFManager master, NamedLoggerProvider<?> provider) {
        master.logger = (Logger) provider.get("AFManager");
    }


    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_MetaProducer {

        public ClientAppScope __scope__;
        /**
         * volatile, so the double-checked locking in getInstance publishes a fully constructed
         * AFManager to other threads.
         */
        private volatile AFManager instance;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public boolean isImplemented() {
            return true;
        }

        /**
         * Double-checked locking. The unlocked check skips synchronisation once the manager
         * exists. The locked recheck stops two threads that both saw null from each building a
         * manager.
         */
        public AFManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new AFManager();
                    }
                }
            }
            return instance;
        }

        public Class<? extends AFManager> getEntityClass() {
            return AFManager.class;
        }

    }
}
