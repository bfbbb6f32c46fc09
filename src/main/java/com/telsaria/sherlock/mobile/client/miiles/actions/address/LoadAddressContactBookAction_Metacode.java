/*
 * Sets the context field of a LoadAddressContactBookAction from a ChinaAppScope's Context producer
 * during injection; static injection is empty, and a scope not assignable to ChinaAppScope leaves
 * the field unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadAddressContactBookAction_Metacode implements Metacode<LoadAddressContactBookAction>, InjectMetacode<LoadAddressContactBookAction> {
    public Class<LoadAddressContactBookAction> getMasterClass() {
        return LoadAddressContactBookAction.class;
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, LoadAddressContactBookAction instance) {
        // Any other scope skips injection, so context keeps whatever value it had before.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
            instance.context = appScope.android_content_Context_ChinaAppScope_MetaProducer().getInstance();
        }
    }
}
