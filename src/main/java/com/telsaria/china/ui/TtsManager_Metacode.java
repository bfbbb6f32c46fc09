/*
 * Fills a TtsManager's injected fields and hands out one shared TtsManager per producer object.
 * inject sets application and audioManager from the scope's producers only when the scope is
 * assignable to ChinaAppScope; with any other scope both fields stay unset. MetaProducerImpl
 * creates its instance on the first getInstance call and returns it on every later call.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class TtsManager_Metacode implements Metacode<TtsManager>, InjectMetacode<TtsManager> {
    @Override
    public void inject(MetaScope<?> __metaScope__, TtsManager __entityInstance__) {
        // Any scope that fails this check leaves both fields null.
        if (__metaScope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __metaScopeImpl__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) __metaScope__;
            __entityInstance__.application = __metaScopeImpl__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            __entityInstance__.audioManager = __metaScopeImpl__.android_media_AudioManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> __scopeMetaObject__) {
        // do nothing
    }

    public Class<TtsManager> getMasterClass() {
        return TtsManager.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_TtsManager_MetaProducer {
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scopeObject__) {
            this.__scope__ = __scopeObject__;
        }

        @Override
        public TtsManager getInstance() {
            // Double-checked locking: the unlocked check avoids locking once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            if (instance == null)
                synchronized (this) {
                    if (instance == null)
                        instance = new TtsManager();
                }
            return instance;
        }

        @Override
        public Class<? extends TtsManager> getEntityClass() {
            return TtsManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        /**
         * volatile so a thread that sees a non-null instance outside the lock also sees it fully
         * constructed.
         */
        private volatile TtsManager instance;
    }
}
