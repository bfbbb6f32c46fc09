/*
 * Jeta injector for HistoryItemActivitySubscriptionService, run by MetaHelper.inject in its
 * constructor. When the scope is the app scope, it fills both injected fields from that scope's
 * producers: the shared ActionExecutor and the SharedPreferences that the driver poll reads its
 * period from. In any other scope both fields stay null. Static injection has nothing to set.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryItemActivitySubscriptionService_Metacode implements Metacode<HistoryItemActivitySubscriptionService>, InjectMetacode<HistoryItemActivitySubscriptionService> {

    @Override
    public void inject(MetaScope<?> scope, HistoryItemActivitySubscriptionService service) {
        if (scope.isAssignable( ChinaAppScope.class )) {
            service.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) scope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            // Without this value the driver position poll could not read its refresh period.
            service.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) scope)
                    .android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public Class<HistoryItemActivitySubscriptionService> getMasterClass() {
        return HistoryItemActivitySubscriptionService.class;
    }
}
