package com.telsaria.china.gcm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.collector.TypeCollectorMetacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Injects FcmMessageService from the app scope and lists the types it collects. No class in the
 * sources carries @GcmMessageTypeEnum, so the collected list is empty.
 */
public class FcmMessageService_Metacode implements Metacode<FcmMessageService>, TypeCollectorMetacode, InjectMetacode<FcmMessageService> {

    @Override
    public Class<FcmMessageService> getMasterClass() {
        return FcmMessageService.class;
    }

    @Override
    public List<Class<?>> getTypeCollection(Class<? extends Annotation> annotation) {
        return new ArrayList<>();
    }

    @Override
    public void inject(MetaScope<?> scope, FcmMessageService master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.jsonManager = s.com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }
}
