/*
 * Performs static injection for AddressesRestrictionsHelper: when the scope is a ChinaAppScope,
 * the helper's actionExecutor is set from that scope's ActionExecutor producer. Per-instance
 * inject does nothing, since the helper declares only a static injected field.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddressesRestrictionsHelper_Metacode implements Metacode<AddressesRestrictionsHelper>, InjectMetacode<AddressesRestrictionsHelper> {

    @Override public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            // For any other scope the field keeps its previous value.
            AddressesRestrictionsHelper.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override public void inject(MetaScope<?> scope, AddressesRestrictionsHelper entity) {
    }

    @Override public Class<AddressesRestrictionsHelper> getMasterClass() {
        return AddressesRestrictionsHelper.class;
    }    
}
