package com.telsaria.china.prefs;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills SharedPreferencesInitializer from the app scope and produces it there, a new one on each
 * request.
 */
public class SharedPreferencesInitializer_Metacode implements Metacode<SharedPreferencesInitializer>, InjectMetacode<SharedPreferencesInitializer> {

    @Override
    public Class<SharedPreferencesInitializer> getMasterClass() {
        return SharedPreferencesInitializer.class;
    }

    @Override
    public void inject(MetaScope<?> scope, SharedPreferencesInitializer master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer {

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public SharedPreferencesInitializer getInstance() {
            return new SharedPreferencesInitializer();
        }

        @Override
        public Class<? extends SharedPreferencesInitializer> getEntityClass() {
            return SharedPreferencesInitializer.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
