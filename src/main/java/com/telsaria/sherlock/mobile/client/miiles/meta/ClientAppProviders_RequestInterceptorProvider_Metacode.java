/*
 * Supplies the app scope's retrofit RequestInterceptor. MetaProducerImpl creates a
 * ClientRequestInterceptor through ClientAppProviders.RequestInterceptorProvider.get() on first
 * use and then reuses it.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import retrofit.RequestInterceptor;

public class ClientAppProviders_RequestInterceptorProvider_Metacode implements org.brooth.jeta.Metacode<ClientAppProviders.RequestInterceptorProvider>{
  public static class MetaProducerImpl implements ClientAppScope_Metacode.retrofit_RequestInterceptor_MetaProducer {
    private volatile RequestInterceptor instance;

    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope pMetaScope) {
      __scope__ = pMetaScope;
    }

    @Override
    public RequestInterceptor getInstance() {
      // The lock is taken only while instance is null; once it is set, later calls return straight
      // from the volatile read.
      if (instance == null) {
        synchronized (this) {
          if (instance == null) {
            instance = ClientAppProviders.RequestInterceptorProvider.get();
          }
        }
      }
      return instance;
    }

    @Override
    public Class<? extends RequestInterceptor> getEntityClass() {
      // Reports the interface type RequestInterceptor, not ClientRequestInterceptor, as the entity
      // class.
      return retrofit.RequestInterceptor.class;
    }

    @Override
    public boolean isImplemented() {
      return true;
    }
  }

  @Override
  public Class<ClientAppProviders.RequestInterceptorProvider> getMasterClass() {
    return ClientAppProviders.RequestInterceptorProvider.class;
  }
}
