/*
 * Fills AirportsModalFragment's two @Inject activity-class fields from the ClientAppScope meta
 * scope. Injection happens only when the given scope is assignable to ClientAppScope; otherwise
 * both fields keep their current values, which are null on a new fragment. Nothing is injected
 * statically.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AirportsModalFragment_Metacode
implements
        Metacode<AirportsModalFragment>
        , InjectMetacode<AirportsModalFragment>
{
    @Override
    public void inject(MetaScope<?> scope, AirportsModalFragment fragment) {
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast follows the isAssignable check. Each field then takes its class from the
            // matching producer in that scope.
            ClientAppScope_Metacode.MetaScopeImpl<?> metaScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            fragment.baseActionActivityClass = metaScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
            fragment.flightDetailsActivityClass = metaScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<AirportsModalFragment> getMasterClass() {
        return AirportsModalFragment.class;
    }

}
