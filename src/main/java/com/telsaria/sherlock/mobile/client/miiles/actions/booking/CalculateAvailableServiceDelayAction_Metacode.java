/*
 * Injects the SharedPreferences field of CalculateAvailableServiceDelayAction from the scope it is
 * given. It does nothing for static members, and it reports the action class as its master class.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CalculateAvailableServiceDelayAction_Metacode implements Metacode<CalculateAvailableServiceDelayAction>, InjectMetacode<CalculateAvailableServiceDelayAction> {
    @Override
    public void inject(MetaScope<?> __scope__, CalculateAvailableServiceDelayAction inst) {
        // If the scope is not assignable to ChinaAppScope, nothing is injected and prefs keeps
        // whatever value it had before.
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            inst.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> __scope__) {
    }

    @Override
    public Class<CalculateAvailableServiceDelayAction> getMasterClass() {
        return CalculateAvailableServiceDelayAction.class;
    }
}
