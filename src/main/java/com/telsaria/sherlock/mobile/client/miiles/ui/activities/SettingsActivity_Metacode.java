/*
 * Injects SettingsActivity's event bus and action executor from a ChinaAppScope. Any scope not
 * assignable to ChinaAppScope leaves both fields as they were.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings({"ALL"})
public class SettingsActivity_Metacode
        implements Metacode<SettingsActivity>,
        InjectMetacode<SettingsActivity> {

    @Override
    public Class<SettingsActivity> getMasterClass() {
        return SettingsActivity.class;
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, SettingsActivity host) {
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast is guarded by the isAssignable check above.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;

            host.bus = scope.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            host.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

}
