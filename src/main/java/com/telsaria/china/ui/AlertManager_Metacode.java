/*
 * Injects AlertManager's fields from the app scope and supplies the scope with a lazily created
 * AlertManager. inject() copies the Application, AudioManager and Vibrator from the scope's
 * producers into the instance. MetaProducerImpl builds one AlertManager on its first getInstance()
 * call and returns that same object on later calls. The AlertManager constructor calls
 * MetaHelper.inject(this), so its fields are filled in as part of that first call.
 */
package com.telsaria.china.ui;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AlertManager_Metacode implements Metacode<AlertManager>, InjectMetacode<AlertManager> {
    @Override
    public void injectStatic(MetaScope<?> scope){
        //nothing here
    }

    @Override
    public void inject(MetaScope<?> scope, AlertManager instance){
        // Only a ChinaAppScope is handled; for any other scope the three fields stay null.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
            instance.application = s.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            instance.audioManager = s.android_media_AudioManager_ChinaAppScope_MetaProducer().getInstance();
            instance.vibrator = s.android_os_Vibrator_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<AlertManager> getMasterClass(){
        return AlertManager.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_AlertManager_MetaProducer {

        /**
         * Volatile so that a thread reading it outside the lock sees a fully constructed object.
         */
        private volatile AlertManager instance;

        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope scope){
            this.__scope__ = scope;
        }

        /**
         * Double-checked locking: the unlocked check skips the lock once the instance exists. The
         * second check, inside the lock, stops two threads that both saw null from each creating
         * an AlertManager.
         */
        @Override
        public AlertManager getInstance(){
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new AlertManager();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends AlertManager> getEntityClass(){
            return AlertManager.class;
        }

        @Override
        public boolean isImplemented(){
            return true;
        }
    }
}
