package com.telsaria.china.prefs;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Fills EncryptedSharedPreferencesProvider from the app scope and produces it there. One instance
 * per producer, so the encrypted store is opened once.
 */
public class EncryptedSharedPreferencesProvider_Metacode implements Metacode<EncryptedSharedPreferencesProvider>, InjectMetacode<EncryptedSharedPreferencesProvider> {

    @Override
    public Class<EncryptedSharedPreferencesProvider> getMasterClass() {
        return EncryptedSharedPreferencesProvider.class;
    }

    @Override
    public void inject(MetaScope<?> scope, EncryptedSharedPreferencesProvider master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer {

        public ChinaAppScope __scope__;
        private volatile EncryptedSharedPreferencesProvider instance;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public EncryptedSharedPreferencesProvider getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new EncryptedSharedPreferencesProvider();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends EncryptedSharedPreferencesProvider> getEntityClass() {
            return EncryptedSharedPreferencesProvider.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
