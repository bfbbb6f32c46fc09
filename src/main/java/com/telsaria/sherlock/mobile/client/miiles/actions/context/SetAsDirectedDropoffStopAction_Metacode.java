/*
 * Supplies field injection for SetAsDirectedDropoffStopAction through the Jeta MetaScope
 * interfaces. When the given scope is assignable to ChinaAppScope, inject copies that scope's
 * Context producer instance into the action's context field; otherwise the field is left
 * untouched, and injectStatic has nothing to set.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SetAsDirectedDropoffStopAction_Metacode implements Metacode<SetAsDirectedDropoffStopAction>, InjectMetacode<SetAsDirectedDropoffStopAction> {

  public void inject(MetaScope<?> scope, SetAsDirectedDropoffStopAction instance) {
    // The cast to ChinaAppScope_Metacode.MetaScopeImpl is reached only after this check passes.
    if (scope.isAssignable(ChinaAppScope.class)) {
      instance.context = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_Context_ChinaAppScope_MetaProducer().getInstance();
    }
  }

  public void injectStatic(MetaScope<?> scope) {
  }

  public Class<SetAsDirectedDropoffStopAction> getMasterClass() {
    return SetAsDirectedDropoffStopAction.class;
  }

}
