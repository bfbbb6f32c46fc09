/*
 * Fills the prefs and bus fields of ClientRestAction from ChinaAppScope producers. The class is
 * abstract, so the instance passed in is always a subclass. Its prefs field hides the one declared
 * in SecurityRestAction, so only the ClientRestAction field is assigned here. Other scopes leave
 * both fields unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientRestAction_Metacode implements Metacode<ClientRestAction>, InjectMetacode<ClientRestAction> {


    public Class<ClientRestAction> getMasterClass() {
        return ClientRestAction.class;
    }

    @Override
    public void inject(MetaScope<?> scope, ClientRestAction instance) {

        if (scope.isAssignable(ChinaAppScope.class)) {

            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;

            instance.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            instance.bus = metaScope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();

        }

    }


    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

}
