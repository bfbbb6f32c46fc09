/*
 * Fills ProcessLogRequestsAction's time provider from the dependency scope, but only when that
 * scope is assignable to the app-wide scope. Any other scope leaves the field null. There is no
 * static injection, and the master class is ProcessLogRequestsAction.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.log;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ProcessLogRequestsAction_Metacode
        implements Metacode<ProcessLogRequestsAction>, InjectMetacode<ProcessLogRequestsAction> {

    @Override
    @SuppressWarnings("unchecked")
    public void inject(MetaScope<?> _metaScope, ProcessLogRequestsAction self) {
        if (_metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> metaScope =
                    (ChinaAppScope_Metacode.MetaScopeImpl<?>) _metaScope;
            // The producer's instance is stored directly; readLog later calls it for the current
            // time.
            self.timeProvider = metaScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public Class<ProcessLogRequestsAction> getMasterClass() {
        return ProcessLogRequestsAction.class;
    }

    public void injectStatic(MetaScope<?> metaScope) {
    }

}
