/*
 * Fills AppUtils's injected static fields from the client app scope: when static injection is
 * requested, injectStatic takes both activity classes from that scope's producers.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AppUtils_Metacode implements Metacode<AppUtils>, InjectMetacode<AppUtils> {
    @Override
    public void injectStatic(MetaScope<?> scope) {
        // Any other scope leaves both fields untouched.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            AppUtils.baseActionActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
            AppUtils.redirectActivityClass = scopeImpl.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
        }
    }

    public Class<AppUtils> getMasterClass() {
        return AppUtils.class;
    }

    /**
     * AppUtils has no instance fields to inject, so this does nothing.
     */
    @Override
    public void inject(MetaScope<?> scope, AppUtils instance) {
    }
}
