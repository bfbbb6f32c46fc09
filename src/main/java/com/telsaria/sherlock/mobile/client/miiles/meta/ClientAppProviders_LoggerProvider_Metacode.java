/*
 * A Jeta producer that lets a ClientAppScope supply Logger instances by delegating each request to
 * the static ClientAppProviders.LoggerProvider.get(). Unlike the AFManager producer, it caches
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;

public class ClientAppProviders_LoggerProvider_Metacode implements Metacode<ClientAppProviders.LoggerProvider> {

    @Override
    public Class<ClientAppProviders.LoggerProvider> getMasterClass() {
        return ClientAppProviders.LoggerProvider.class;
    }


    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_china_log_Logger_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public boolean isImplemented() {
            return true;
        }

        /**
         * Calls the provider on every request. Whether the same Logger comes back each time is
         * decided by LoggerProvider.get.
         */
        public Logger getInstance() {
            return ClientAppProviders.LoggerProvider.get();
        }

        public Class<? extends Logger> getEntityClass() {
            return Logger.class;
        }

    }
}
