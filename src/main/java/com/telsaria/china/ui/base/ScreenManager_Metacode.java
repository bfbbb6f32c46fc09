/*
 * Supplies ScreenManager to ChinaAppScope through MetaProducerImpl. The producer creates one
 * instance lazily and returns that same object from every later getInstance call on that producer.
 */
package com.telsaria.china.ui.base;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class ScreenManager_Metacode implements Metacode<ScreenManager> {

    public Class<ScreenManager> getMasterClass() {
        return ScreenManager.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_ui_base_ScreenManager_MetaProducer {

        public ChinaAppScope __scope__;
        private volatile ScreenManager __singletone__;

        public MetaProducerImpl(ChinaAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public ScreenManager getInstance() {
            // Double-checked locking: the volatile field makes the new instance visible to other
            // threads, and the second check inside the lock stops two threads from each creating
            // one.
            if (__singletone__ == null) {
                synchronized (this) {
                    if (__singletone__ == null) {
                        __singletone__ = new ScreenManager();
                    }
                }
            }
            return __singletone__;
        }

        public Class<? extends ScreenManager> getEntityClass() {
            return ScreenManager.class;
        }

        public boolean isImplemented() {
            return true;
        }

    }

}
