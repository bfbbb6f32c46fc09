/*
 * Provides the static injection for BaseLoginModelFragment: given a ClientAppScope, it sets the
 * fragment's provider to one that asks the scope's producer for an instance. MetaProducerImpl is
 * that producer and builds a new fragment on each call. Instance injection does nothing for this
 * class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseLoginModelFragment_Metacode implements Metacode<BaseLoginModelFragment>, InjectMetacode<BaseLoginModelFragment> {
  @Override
  public void injectStatic(MetaScope<?> scope) {
    // Any other scope leaves provider as it was, so newInstance would then fail if it had never
    // been set.
    if(scope.isAssignable(ClientAppScope.class)) {
      // The cast assumes every scope assignable to ClientAppScope is this MetaScopeImpl; any other
      // implementation throws ClassCastException.
      final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
      BaseLoginModelFragment.provider = new Provider<BaseLoginModelFragment>() {
        @Override
        public BaseLoginModelFragment get() {
          // The producer is looked up on each get call rather than captured once.
          return clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_ClientAppScope_MetaProducer().getInstance();
        }
      };
    }
  }
  
  @Override
  public void inject(MetaScope<?> scope, BaseLoginModelFragment entity) {
  }
  
  public Class<BaseLoginModelFragment> getMasterClass() {
    return BaseLoginModelFragment.class;
  }
  
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_profile_BaseLoginModelFragment_MetaProducer {
    public ClientAppScope __scope__;
    
    public MetaProducerImpl(ClientAppScope scope) {
      __scope__ = scope;
    }
    
    @Override
    public BaseLoginModelFragment getInstance() {
      // A fresh fragment every time, so no instance is shared between callers of newInstance.
      return new BaseLoginModelFragment();
    }
    
    @Override
    public Class<? extends BaseLoginModelFragment> getEntityClass() {
      return BaseLoginModelFragment.class;
    }
    
    @Override
    public boolean isImplemented() {
      return true;
    }
  }
}
