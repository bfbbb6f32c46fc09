/*
 * Registers ClientDbManager for the ClientAppScope. MetaProducerImpl keeps the scope it was made
 * with and hands out a ClientDbManager for a given name and version.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class ClientDbManager_Metacode
        implements Metacode<ClientDbManager> {

    @Override
    @SuppressWarnings("unchecked")
    public Class<ClientDbManager> getMasterClass() {
        return ClientDbManager.class;
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public ClientDbManager getInstance(final String name, final int version) {
            // There is no caching here: every call constructs a new ClientDbManager, so two calls
            // with the same name and version give two distinct objects, unlike the cached
            // DbManager producer.
            return new ClientDbManager(name, version); 
        }

        @Override
        public Class<? extends ClientDbManager> getEntityClass() {
            return ClientDbManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
