/*
 * Injects ClientMapFragment's delegator from an activity meta scope and its executor from the app
 * meta scope. Each field is set only when the given root scope is assignable to the matching scope
 * class, so a scope that matches neither leaves both fields unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.inject.MetaScope;

public class ClientMapFragment_Metacode
    implements org.brooth.jeta.Metacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment>, org.brooth.jeta.inject.InjectMetacode<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment> {
  @SuppressWarnings("unchecked")
  @Override
  public void inject(MetaScope<?> root, ClientMapFragment master) {
    // The cast and the producer call are valid only because the assignability check ensures the
    // root is an ActivityScope implementation.
    if(root.isAssignable(ActivityScope.class)){
      master.delegator = ((ActivityScope_Metacode.MetaScopeImpl) root).com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
    }
    if(root.isAssignable(ChinaAppScope.class)){
      master.executor = ((ChinaAppScope_Metacode.MetaScopeImpl) root).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  /**
   * The fragment has no static injection targets, so this does nothing.
   */
  @Override
  public void injectStatic(MetaScope<?> root) {
    
  }

  @Override
  public java.lang.Class<com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment> getMasterClass() {
    return com.telsaria.sherlock.mobile.client.miiles.ui.fragments.ClientMapFragment.class;
  }
}
