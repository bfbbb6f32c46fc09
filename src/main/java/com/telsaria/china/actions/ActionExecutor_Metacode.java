package com.telsaria.china.actions;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * One ActionExecutor per ChinaAppScope. The executor has no injected fields.
 */
public class ActionExecutor_Metacode implements Metacode<ActionExecutor>, InjectMetacode<ActionExecutor> {

    @Override
    public void inject(MetaScope<?> scope, ActionExecutor target) {
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<ActionExecutor> getMasterClass() {
        return ActionExecutor.class;
    }

    public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_actions_ActionExecutor_MetaProducer {

        public ChinaAppScope __scope__;
        private volatile ActionExecutor instance;

        public MetaProducerImpl(ChinaAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public ActionExecutor getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new ActionExecutor();
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends ActionExecutor> getEntityClass() {
            return ActionExecutor.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
