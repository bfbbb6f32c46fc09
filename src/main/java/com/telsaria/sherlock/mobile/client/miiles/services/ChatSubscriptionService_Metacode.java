/*
 * Jeta injector for ChatSubscriptionService, run when its constructor calls MetaHelper.inject.
 * Inside the app scope it takes the shared ActionExecutor from that scope's producer and sets it
 * on the service. In any other scope the field stays unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChatSubscriptionService_Metacode implements Metacode<ChatSubscriptionService>, InjectMetacode<ChatSubscriptionService> {

    @Override
    public void inject(MetaScope<?> scope, ChatSubscriptionService service) {
        // The cast below is only valid once this scope check passes.
        if (scope.isAssignable( ChinaAppScope.class )) {
            service.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) scope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * The service has no static injected fields, so there is nothing to do here.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public Class<ChatSubscriptionService> getMasterClass() {
        return ChatSubscriptionService.class;
    }
}
