/*
 * Registers ClientAppScope.ProviderImpl as the implementation of ChinaAppScope.Provider. Each
 * getImplementation call returns a new provider object.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import com.telsaria.china.meta.ChinaAppScope;

public class ClientAppScope_ProviderImpl_Metacode implements org.brooth.jeta.Metacode<ClientAppScope.ProviderImpl>, org.brooth.jeta.util.ImplementationMetacode<ChinaAppScope.Provider> {
  @Override
  public ChinaAppScope.Provider getImplementation() {
    return new ClientAppScope.ProviderImpl();
  }

  @Override
  public Class<ChinaAppScope.Provider> getImplementationOf() {
    return ChinaAppScope.Provider.class;
  }

  @Override
  public int getImplementationPriority() {
    // Priority 10 ranks this implementation against any other registered ChinaAppScope.Provider.
    return 10;
  }

  @Override
  public Class<ClientAppScope.ProviderImpl> getMasterClass() {
    return ClientAppScope.ProviderImpl.class;
  }
}
