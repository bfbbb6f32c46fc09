/*
 * Supplies the app scope's Gson. MetaProducerImpl lazily builds it once through
 * ClientAppProviders.PrefsGsonProvider.get() and returns that same instance to every later caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.google.gson.Gson;

public class ClientAppProviders_PrefsGsonProvider_Metacode implements org.brooth.jeta.Metacode<ClientAppProviders.PrefsGsonProvider>{
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_google_gson_Gson_MetaProducer {
    private volatile Gson instance;

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope pMetaScope) {
      __scope__ = pMetaScope;
    }

    @Override
    public Gson getInstance() {
      // If get() throws, instance stays null, so the next getInstance call tries again. Only a
      // successful build is cached.
      if (instance == null) {
        synchronized (this) {
          if (instance == null) {
            instance = ClientAppProviders.PrefsGsonProvider.get();
          }
        }
      }
      return instance;
    }

    @Override
    public Class<? extends Gson> getEntityClass() {
      // Reports Gson itself as the entity class.
      return com.google.gson.Gson.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }

  @Override
  public Class<ClientAppProviders.PrefsGsonProvider> getMasterClass() {
    return ClientAppProviders.PrefsGsonProvider.class;
  }
}
