/*
 * Supplies the app scope's ClientRestManager, which ActiveModel_Metacode injects into
 * ActiveModel.restManager. MetaProducerImpl builds it once through
 * ClientAppProviders.RestManagerProvider.get() and returns that object afterwards.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;

public class ClientAppProviders_RestManagerProvider_Metacode implements org.brooth.jeta.Metacode<ClientAppProviders.RestManagerProvider>{
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_MetaProducer {
    /**
     * Cached per MetaProducerImpl object: each instance of this class keeps its own manager, built
     * at most once.
     */
    private volatile ClientRestManager instance;

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope pMetaScope) {
      __scope__ = pMetaScope;
    }

    @Override
    public ClientRestManager getInstance() {
      // Double-checked locking. The unlocked read skips the lock once the manager exists, and the
      // check inside the lock keeps concurrent first calls from building two managers.
      if (instance == null) {
        synchronized (this) {
          if (instance == null) {
            instance = ClientAppProviders.RestManagerProvider.get();
          }
        }
      }
      return instance;
    }

    @Override
    public Class<? extends ClientRestManager> getEntityClass() {
      return com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }

  @Override
  public Class<ClientAppProviders.RestManagerProvider> getMasterClass() {
    return ClientAppProviders.RestManagerProvider.class;
  }
}
