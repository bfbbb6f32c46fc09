/*
 * Jeta injector for ClientFcmMessageService that sets its actionExecutor field from the app
 * scope's producer. The field is set only when the given scope is assignable to the app scope. The
 * service has no static fields, so static injection is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ClientFcmMessageService_Metacode implements Metacode<ClientFcmMessageService>, InjectMetacode<ClientFcmMessageService> {

    @Override
    public void inject(MetaScope<?> scope, ClientFcmMessageService service) {
        // The producer's instance is written straight into the protected field, which is why that
        // field cannot be private.
        if (scope.isAssignable( ChinaAppScope.class )) {
            service.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) scope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public Class<ClientFcmMessageService> getMasterClass() {
        return ClientFcmMessageService.class;
    }
}
