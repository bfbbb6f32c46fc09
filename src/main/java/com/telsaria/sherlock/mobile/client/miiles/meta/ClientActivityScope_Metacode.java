/*
 * Gives Jeta the meta-scope for ClientActivityScope. getMetaScope wraps the instance in
 * MetaScopeImpl, which answers the assignability check for ClientActivityScope itself and passes
 * every other class, and every producer lookup, to the parent ActivityScope meta-scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.meta;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaScopeMetacode;

public class ClientActivityScope_Metacode implements Metacode<ClientActivityScope>, MetaScopeMetacode<ClientActivityScope>{
  @Override
  public org.brooth.jeta.inject.MetaScope<ClientActivityScope> getMetaScope(ClientActivityScope instance) {
    return new MetaScopeImpl<ClientActivityScope>(instance);
  }

  public static class MetaScopeImpl<S extends ClientActivityScope> extends com.telsaria.china.meta.ActivityScope_Metacode.MetaScopeImpl<S> {
    private final S scope;

    public MetaScopeImpl(S scope) {
      super(scope);
      this.scope = scope;
    }

    @Override
    public boolean isAssignable(Class clazz) {
      // Only the exact class matches here. A check for ActivityScope or any other type is answered
      // further up the chain.
      if (clazz == ClientActivityScope.class) return true;

      return super.isAssignable(clazz);
    }

    @Override
    public <E> org.brooth.jeta.inject.MetaProducer<? extends E> getMetaProducer(Class<E> type) {
      // Adds no producers of its own, so every lookup is resolved by the parent meta-scope.
      return super.getMetaProducer(type);
    }

    @Override
    public S getScope() {
      return scope;
    }
  }

  @Override
  public Class<ClientActivityScope> getMasterClass() {
    return ClientActivityScope.class;
  }
}
