/*
 * Supplies the app scope's retrofit Client. MetaProducerImpl calls
 * ClientAppProviders.ClientProvider.get() the first time getInstance runs and returns that same
 * object afterwards.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import retrofit.client.Client;

public class ClientAppProviders_ClientProvider_Metacode implements org.brooth.jeta.Metacode<ClientAppProviders.ClientProvider>{
  public static class MetaProducerImpl implements ClientAppScope_Metacode.retrofit_client_Client_MetaProducer {
    private volatile Client instance;

    /**
     * Holds the owning app scope; getInstance never reads it.
     */
    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope pMetaScope) {
      __scope__ = pMetaScope;
    }

    @Override
    public Client getInstance() {
      // Double-checked locking. The volatile field lets this unlocked read see a fully built
      // client, and the second check inside the lock stops two threads that both saw null from
      // each creating one.
      if (instance == null) {
        synchronized (this) {
          if (instance == null) {
            instance = ClientAppProviders.ClientProvider.get();
          }
        }
      }
      return instance;
    }

    @Override
    public Class<? extends Client> getEntityClass() {
      return retrofit.client.Client.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }

  @Override
  public Class<ClientAppProviders.ClientProvider> getMasterClass() {
    return ClientAppProviders.ClientProvider.class;
  }
}
