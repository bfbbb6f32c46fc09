/*
 * Injects BaseUiDelegator's service fields from the app scope. When MetaHelper.inject runs with a
 * ChinaAppScope, each field receives the instance that the scope's matching producer returns.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseUiDelegator_Metacode implements Metacode<BaseUiDelegator>, InjectMetacode<BaseUiDelegator> {
    @Override
    public void injectStatic(MetaScope<?> scope){
        //nothing here
    }

    @Override
    public void inject(MetaScope<?> scope, BaseUiDelegator instance){
        // Only a ChinaAppScope fills the fields; any other scope leaves all five null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            instance.activityManager = s.android_app_ActivityManager_ChinaAppScope_MetaProducer().getInstance();
            instance.bus = s.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
            instance.uiUtils = s.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
            instance.telephonyManager = s.android_telephony_TelephonyManager_ChinaAppScope_MetaProducer().getInstance();
            // This comes from the scope's AlertManager producer. Through MetaProducerImpl, that
            // producer hands the same lazily created AlertManager to every caller.
            instance.alertManager = s.com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<BaseUiDelegator> getMasterClass(){
        return BaseUiDelegator.class;
    }
}
