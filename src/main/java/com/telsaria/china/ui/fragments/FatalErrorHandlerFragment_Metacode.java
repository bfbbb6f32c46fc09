package com.telsaria.china.ui.fragments;

import com.telsaria.china.app.ChinaExceptionHandler;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class FatalErrorHandlerFragment_Metacode implements Metacode<FatalErrorHandlerFragment>, InjectMetacode<FatalErrorHandlerFragment>, SubscriberMetacode<FatalErrorHandlerFragment> {

    /**
     * The injected fields are ChinaFragment's (ChinaFragment_Metacode).
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, FatalErrorHandlerFragment instance) {
    }

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final FatalErrorHandlerFragment master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        handler.add(ChinaExceptionHandler.FatalErrorEvent.class, bus.register(ChinaExceptionHandler.FatalErrorEvent.class, new EventObserver<ChinaExceptionHandler.FatalErrorEvent>() {
            @Override
            public void onEvent(ChinaExceptionHandler.FatalErrorEvent event) {
                master.onFatalErrorEvent(event);
            }
        }, 0));
        return handler;
    }

    @Override
    public Class<FatalErrorHandlerFragment> getMasterClass() {
        return FatalErrorHandlerFragment.class;
    }
}
