/*
 * Performs static injection for JobHelper. When MetaHelper.injectStatic reaches it, injectStatic
 * fills actionExecutor from the ChinaAppScope producer and baseActionActivityClass from the
 * ClientAppScope producer. Each field is filled only when the given scope is assignable to the
 * matching scope type.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class JobHelper_Metacode implements Metacode<JobHelper>, InjectMetacode<JobHelper> {

    public void injectStatic(MetaScope<?> __scope__) {
        if(__scope__.isAssignable(ChinaAppScope.class)) {
            inject_com_telsaria_china_actions_ActionExecutor(__scope__);
        }
        if(__scope__.isAssignable(ClientAppScope.class)) {
            inject_com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity(__scope__);
        }
    }


    /**
     * Empty because JobHelper declares no injected instance fields.
     */
    public void inject(MetaScope<?> __scope__, JobHelper object) {
    }

    public Class<JobHelper> getMasterClass() {
        return JobHelper.class;
    }

    private void inject_com_telsaria_china_actions_ActionExecutor(MetaScope<?> __scope__) {
        // The cast requires the scope to be a ChinaAppScope_Metacode.MetaScopeImpl; any other
        // implementation throws ClassCastException.
        JobHelper.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)__scope__).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
    }

    private void inject_com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity(MetaScope<?> __scope__) {
        // Takes the producer's entity class rather than an instance, so no activity object is
        // created here.
        JobHelper.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope__).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
    }
}
