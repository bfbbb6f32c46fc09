/*
 * Injects LoginCorporateAction's two fields from a meta scope, testing each scope type on its own.
 * prefs comes from the SharedPreferences producer when the scope is assignable to ChinaAppScope.
 * analyticsManager comes from the AnalyticsManager producer when the scope is assignable to
 * ClientAppScope. A scope matching both fills both, and a field whose check fails keeps its
 * previous value.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoginCorporateAction_Metacode implements Metacode<LoginCorporateAction>, InjectMetacode<LoginCorporateAction> {
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, LoginCorporateAction target) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            target.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }

        // Not an else branch: the second check runs even if the first one already matched.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            target.analyticsManager = ((ClientAppScope_Metacode.MetaScopeImpl)metaScope).com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }

    }

    public Class<LoginCorporateAction> getMasterClass() {
        return LoginCorporateAction.class;
    }
}
