/*
 * Fills LogoutAction's injected fields from a Jeta MetaScope: inject checks which scope types the
 * given scope can be assigned to and takes each field from that scope's producer.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LogoutAction_Metacode implements Metacode<LogoutAction> , InjectMetacode<LogoutAction>  {

    /**
     * LogoutAction has no static injected fields, so nothing happens here.
     */
    public void injectStatic(MetaScope<?> scope) {
    }

    public void inject(MetaScope<?> scope, LogoutAction instance) {
        // The two checks are independent: a ChinaAppScope supplies executor and prefs, a
        // ClientAppScope supplies storageBean, and a scope that matches neither leaves all three
        // fields null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl delegate = ((ChinaAppScope_Metacode.MetaScopeImpl) scope);
            instance.executor = delegate.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            instance.prefs = delegate.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl delegate = ((ClientAppScope_Metacode.MetaScopeImpl) scope);
            instance.storageBean = delegate.com_telsaria_sherlock_mobile_client_miiles_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Names the class whose instances this injector fills.
     */
    public Class<LogoutAction> getMasterClass() {
        return LogoutAction.class;
    }

}
