/*
 * Registers ClientActivityScope.Provider as the implementation of
 * ActivityScope.ActivityScopeProvider. Each getImplementation call returns a fresh provider
 * object.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

public class ClientActivityScope_Provider_Metacode implements org.brooth.jeta.Metacode<ClientActivityScope.Provider>, org.brooth.jeta.util.ImplementationMetacode<com.telsaria.china.meta.ActivityScope.ActivityScopeProvider> {
  @Override
  public com.telsaria.china.meta.ActivityScope.ActivityScopeProvider getImplementation() {
    return new ClientActivityScope.Provider();
  }

  @Override
  public Class<com.telsaria.china.meta.ActivityScope.ActivityScopeProvider> getImplementationOf() {
    return com.telsaria.china.meta.ActivityScope.ActivityScopeProvider.class;
  }

  @Override
  public int getImplementationPriority() {
    // The value 10 ranks this implementation against any other registered ActivityScopeProvider.
    // How ties or larger values are chosen is decided by the lookup.
    return 10;
  }

  @Override
  public Class<ClientActivityScope.Provider> getMasterClass() {
    return ClientActivityScope.Provider.class;
  }
}
