/*
 * Supplies CleverTapManager to the ClientAppScope injection scope through a producer that creates
 * one manager lazily and then reuses it. getInstance uses double-checked locking on the producer
 * object, so concurrent callers share a single instance per producer. isImplemented reports that
 * this producer can create the entity.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class CleverTapManager_Metacode implements Metacode<CleverTapManager> {
    @Override public Class<CleverTapManager> getMasterClass() {
        return CleverTapManager.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_analytics_clevertap_CleverTapManager_MetaProducer {
        public com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__;

        /**
         * volatile makes the fully constructed manager visible to threads that read it outside the
         * lock.
         */
        private volatile CleverTapManager instance;

        public MetaProducerImpl(com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override public CleverTapManager getInstance() {
            // This fast path skips locking once the instance exists.
            if (this.instance == null) {
                synchronized (this) {
                    // The check is repeated under the lock because another thread may have created
                    // the instance while this one waited.
                    if (this.instance == null) {
                        this.instance = new com.telsaria.sherlock.mobile.client.miiles.app.analytics.clevertap.CleverTapManager();
                    }
                }
            }
            return this.instance;
        }

        @Override public Class<? extends CleverTapManager> getEntityClass() {
            return CleverTapManager.class;
        }

        @Override public boolean isImplemented() {
            return true;
        }
    }
}
