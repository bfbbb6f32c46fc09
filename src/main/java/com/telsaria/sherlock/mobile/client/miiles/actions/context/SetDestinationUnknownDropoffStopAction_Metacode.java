/*
 * Supplies field injection for SetDestinationUnknownDropoffStopAction through the Jeta MetaScope
 * interfaces. Only a scope assignable to ChinaAppScope sets the action's context field, using that
 * scope's Context producer; any other scope leaves it unset. injectStatic is empty because there
 * are no static fields to fill.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SetDestinationUnknownDropoffStopAction_Metacode implements Metacode<SetDestinationUnknownDropoffStopAction>, InjectMetacode<SetDestinationUnknownDropoffStopAction> {

  public void inject(MetaScope<?> scope, SetDestinationUnknownDropoffStopAction instance) {
    if (scope.isAssignable(ChinaAppScope.class)) {
      instance.context = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  public void injectStatic(MetaScope<?> scope) {
  }

  public Class<SetDestinationUnknownDropoffStopAction> getMasterClass() {
    return SetDestinationUnknownDropoffStopAction.class;
  }

}
