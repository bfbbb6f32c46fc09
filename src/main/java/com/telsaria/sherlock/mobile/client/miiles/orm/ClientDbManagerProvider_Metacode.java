/*
 * Wires ClientDbManagerProvider into the ClientAppScope. inject fills the provider's factory with
 * a callback into the scope's ClientDbManager producer. MetaProducerImpl serves one DbManager per
 * producer instance, built lazily by calling create on a fresh provider. injectStatic is empty
 * because nothing static is injected.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm;

import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientDbManagerProvider_Metacode
        implements Metacode<ClientDbManagerProvider>, InjectMetacode<ClientDbManagerProvider> {

    @Override
    @SuppressWarnings("unchecked")
    public Class<ClientDbManagerProvider> getMasterClass() {
        return ClientDbManagerProvider.class;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> scope, ClientDbManagerProvider clientDbManagerProvider) {
        Class scopeClass = ClientAppScope.class;
        // Only a ClientAppScope can be cast to its MetaScopeImpl below; for any other scope the
        // factory field is left as it was.
        if (scope.isAssignable(scopeClass)) {
            final ClientAppScope_Metacode.MetaScopeImpl metaScope
                    = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // The anonymous factory captures metaScope and asks its ClientDbManager producer
            // afresh on every get call, passing name and version through unchanged.
            clientDbManagerProvider.factory = new ClientDbManagerProvider.MetaFactory() {
                public ClientDbManager get(String name, int version) {
                    return metaScope.
                            com_telsaria_sherlock_mobile_client_miiles_orm_ClientDbManager_ClientAppScope_MetaProducer().
                            getInstance(name, version);
                }
            };
        }
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_china_orm_DbManager_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * volatile makes the reference written under the lock visible to threads that read it on
         * the unlocked fast path.
         */
        private volatile DbManager instance;

        @Override
        public DbManager getInstance() {
            // Double-checked locking: the outer check skips the lock once the manager exists, and
            // the inner check stops a thread that waited on the lock from building a second
            // manager.
            if (instance==null) {
                synchronized (this) {
                    if (instance==null) {
                        instance = new ClientDbManagerProvider().create();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends DbManager> getEntityClass() {
            return DbManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
