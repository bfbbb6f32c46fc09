/*
 * Fills the fragment's @Inject fields from a Jeta MetaScope. A scope assignable to ChinaAppScope
 * supplies the SharedPreferences and ActionExecutor instances, and one assignable to
 * ClientAppScope supplies the AnalyticsManager and the concrete RedirectActivity and
 * BaseActionActivity classes.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProfilePaymentTypeFragment_Metacode implements Metacode<ProfilePaymentTypeFragment>, InjectMetacode<ProfilePaymentTypeFragment> {
    @SuppressWarnings("unchecked")
    @Override
    public void injectStatic(MetaScope<?> __scope) {
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void inject(MetaScope<?> __scope, ProfilePaymentTypeFragment __instance) {
        // Each block runs only when the scope is assignable to its type. A scope matching neither
        // leaves all five fields null, and a scope matching only ClientAppScope leaves prefs and
        // actionExecutor null.
        if (__scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope2 = (ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope;
            __instance.prefs = __scope2.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            __instance.actionExecutor = __scope2.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (__scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> __scope2 = (ClientAppScope_Metacode.MetaScopeImpl<?>)__scope;
            __instance.analyticsManager = __scope2.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
            // The two activity fields receive classes from getEntityClass, not instances, because
            // the fragment builds intents from them.
            __instance.redirectActivityClass = __scope2.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
            __instance.baseActionActivityClass = __scope2.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
    
    public Class<ProfilePaymentTypeFragment> getMasterClass() {
        return ProfilePaymentTypeFragment.class;
    }
}
