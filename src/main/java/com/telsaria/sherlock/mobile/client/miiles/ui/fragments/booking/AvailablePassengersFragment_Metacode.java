/*
 * Connects AvailablePassengersFragment to Jeta. The retain pair writes job into the saved Bundle
 * under one key and reads it back from that key, and inject sets actionExecutor from the
 * ChinaAppScope producer when the scope is assignable to ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AvailablePassengersFragment_Metacode implements Metacode<AvailablePassengersFragment>, RetainMetacode<AvailablePassengersFragment>, InjectMetacode<AvailablePassengersFragment> {

  @Override
  public void applySaveRetains(AvailablePassengersFragment object, Bundle outState) {
    outState.putSerializable("AvailablePassengersFragment_job", object.job);
  }

  @Override
  public void applyRestoreRetains(AvailablePassengersFragment object, Bundle savedInstanceState) {
    // The key must match the one written in applySaveRetains. A bundle without it sets job to
    // null.
    object.job = (JobContext) savedInstanceState.getSerializable("AvailablePassengersFragment_job");
  }

  @Override
  public void inject(MetaScope<?> scope, AvailablePassengersFragment object) {
    // Any other scope leaves actionExecutor unset.
    if (scope.isAssignable(ChinaAppScope.class)) {
      ((AvailablePassengersFragment) object).actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  @Override
  public void injectStatic(MetaScope<?> scope) {
  }

  @Override
  public Class<AvailablePassengersFragment> getMasterClass() {
    return AvailablePassengersFragment.class;
  }
}
