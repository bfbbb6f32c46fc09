/*
 * Injects RegistrationAction's analyticsManager field from the AnalyticsManager producer of a
 * ClientAppScope. The scope is cast to ClientAppScope_Metacode.MetaScopeImpl only after
 * isAssignable confirms it. For any other scope inject leaves the field untouched, and
 * injectStatic sets nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RegistrationAction_Metacode implements Metacode<RegistrationAction>, InjectMetacode<RegistrationAction> {

    public Class<RegistrationAction> getMasterClass() {
        return RegistrationAction.class;
    }

    public void inject(MetaScope<?> metaScope, RegistrationAction object) {
        if (metaScope.isAssignable(ClientAppScope.class)) {
            object.analyticsManager = ((ClientAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }
}
