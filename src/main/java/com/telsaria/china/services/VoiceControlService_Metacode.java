/*
 * Fills the four @Inject fields of a VoiceControlService from the producers of a ChinaAppScope,
 * and leaves them untouched for any other scope.
 */
package com.telsaria.china.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class VoiceControlService_Metacode implements Metacode<VoiceControlService>, InjectMetacode<VoiceControlService> {

    public Class<VoiceControlService> getMasterClass() {
        return VoiceControlService.class;
    }

    public void inject(MetaScope<?> scope_, VoiceControlService master_) {
        if (scope_.isAssignable(ChinaAppScope.class)) {
            // Once isAssignable passes, the scope is expected to be a
            // ChinaAppScope_Metacode.MetaScopeImpl, or this cast fails.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope_;

            master_.alertManager = scope
                    .com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer()
                    .getInstance();

            master_.bus = scope
                    .com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer()
                    .getInstance();

            master_.tts = scope
                    .com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer()
                    .getInstance();

            master_.telephonyManager = scope
                    .android_telephony_TelephonyManager_ChinaAppScope_MetaProducer()
                    .getInstance();
        }
    }

    /**
     * VoiceControlService has no static injected fields, so nothing happens here.
     */
    public void injectStatic(MetaScope<?> scope_) {
    }
}
