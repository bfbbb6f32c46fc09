package com.telsaria.china.ui.dialogs;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;

public class DialogManager_Metacode implements Metacode<DialogManager>, ObserverMetacode<DialogManager> {

    /**
     * Only the activity scope is observed, matched by identity: its CloseEvent goes to
     * onCloseEvent.
     */
    @Override
    public ObserverHandler applyObservers(final DialogManager master, Object object, Class toClass) {
        ObserverHandler observerHandler = new ObserverHandler();
        if (ActivityScope.class == toClass) {
            final ActivityScope _object = (ActivityScope) object;
            EventObserver<ActivityScope.CloseEvent> observer = new EventObserver<ActivityScope.CloseEvent>() {
                @Override
                public void onEvent(ActivityScope.CloseEvent event) {
                    master.onCloseEvent(event);
                }
            };
            observerHandler.add(ActivityScope.class, ActivityScope.CloseEvent.class, ActivityScope_Metacode.getComTelsariaChinaMetaActivityScopeCloseEventObservers(_object).register(observer));
        }
        return observerHandler;
    }

    @Override
    public Class<DialogManager> getMasterClass() {
        return DialogManager.class;
    }

    /**
     * One DialogManager per activity scope, created on first use.
     */
    public static class MetaProducerImpl implements ActivityScope_Metacode.com_telsaria_china_ui_dialogs_DialogManager_MetaProducer {

        private volatile DialogManager instance;

        public ActivityScope __scope__;

        public MetaProducerImpl(ActivityScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public DialogManager getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new DialogManager(__scope__);
                    }
                }
            }
            return instance;
        }

        @Override
        public Class<? extends DialogManager> getEntityClass() {
            return DialogManager.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
