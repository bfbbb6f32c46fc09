/*
 * Jeta injector for LocaleChangedReceiver that sets its actionExecutor field when the scope is
 * assignable to the app scope. Static injection is empty, and getMasterClass ties this injector to
 * the receiver class.
 */
package com.telsaria.sherlock.mobile.client.miiles.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LocaleChangedReceiver_Metacode implements Metacode<LocaleChangedReceiver>, InjectMetacode<LocaleChangedReceiver> {

    @Override
    public void inject(MetaScope<?> scope, LocaleChangedReceiver receiver) {
        // onReceive uses this executor, so the receiver must be injected before a broadcast
        // arrives.
        if (scope.isAssignable( ChinaAppScope.class )) {
            receiver.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>) scope)
                    .com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {

    }

    @Override
    public Class<LocaleChangedReceiver> getMasterClass() {
        return LocaleChangedReceiver.class;
    }
}
