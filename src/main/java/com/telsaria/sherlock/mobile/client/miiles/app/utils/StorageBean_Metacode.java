/*
 * Registers StorageBean with ClientAppScope through MetaProducerImpl, which creates a StorageBean
 * on first request and returns that same instance on every later call, making it a single shared
 * store per producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class StorageBean_Metacode implements Metacode<StorageBean> {
    public StorageBean_Metacode() {
    }

    public Class<StorageBean> getMasterClass() {
        return StorageBean.class;
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_MetaProducer {
        public ClientAppScope __scope__;
        /**
         * Volatile so a thread skipping the lock still sees a fully constructed instance.
         */
        private volatile StorageBean instance;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public StorageBean getInstance() {
            // The outer check avoids locking once the instance exists, and the inner check under
            // the lock stops two racing threads from both constructing one.
            if(this.instance == null) {
                synchronized(this) {
                    if(this.instance == null) {
                        this.instance = new StorageBean();
                    }
                }
            }

            return this.instance;
        }

        public Class<? extends StorageBean> getEntityClass() {
            return StorageBean.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }
}
