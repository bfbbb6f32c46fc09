/*
 * Injects UiUtils into TelephonyManager from ChinaAppScope when the scope is assignable to it.
 * MetaProducerImpl gives each producer one lazily created TelephonyManager.
 */
package com.telsaria.china.ui.presenters;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class TelephonyManager_Metacode implements Metacode<TelephonyManager>, InjectMetacode<TelephonyManager> {
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, TelephonyManager master) {
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            MetaScope<ChinaAppScope> ms = (MetaScope<ChinaAppScope>)metaScope;
            master.uiUtils = ((ChinaAppScope_Metacode.MetaScopeImpl) ms).com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer {
        /**
         * Volatile makes the double-checked locking in getInstance publish a fully constructed
         * instance to other threads.
         */
        private volatile TelephonyManager instance;
        public ChinaAppScope __scope__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public TelephonyManager getInstance() {
            // The unlocked check skips synchronization after the first creation. The second check
            // inside the lock stops two racing threads from both creating an instance.
            if (this.instance == null) {
                synchronized (this) {
                    if (this.instance == null) {
                        this.instance = new TelephonyManager();
                    }
                }
            }
            return this.instance;
        }

        @Override
        public Class<? extends TelephonyManager> getEntityClass() {
            return TelephonyManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }

    public Class<TelephonyManager> getMasterClass() {
        return TelephonyManager.class;
    }
}
