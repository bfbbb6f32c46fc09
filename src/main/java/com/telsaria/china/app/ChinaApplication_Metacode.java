/*
 * Connects a ChinaApplication to the event bus and the app scope. applySubscribers registers one
 * observer for each of two event types, each forwarding to the matching handler method, and
 * collects the registrations in a SubscriptionHandler so they can be removed together. inject sets
 * the preferences directly and wraps the preferences initializer in a Lazy that calls the scope's
 * producer only on first get.
 */
package com.telsaria.china.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.china.prefs.SharedPreferencesInitializer;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class ChinaApplication_Metacode implements Metacode<ChinaApplication>, SubscriberMetacode<ChinaApplication>, InjectMetacode<ChinaApplication> {

    @SuppressWarnings("unchecked")
    @Override
    public SubscriptionHandler applySubscribers(final EventBus bus, final ChinaApplication master) {
        final SubscriptionHandler h = new SubscriptionHandler();

        Class c1 = ChinaExceptionHandler.FatalErrorEvent.class;
        // Each registration is stored under its event class with priority Integer.MIN_VALUE, so
        // that unregisterAll can later drop both registrations.
        h.add(ChinaExceptionHandler.FatalErrorEvent.class, bus.register(c1, new EventObserver<ChinaExceptionHandler.FatalErrorEvent>() {
            public void onEvent(ChinaExceptionHandler.FatalErrorEvent event) {
                master.onFatalErrorEvent(event);
            }
        }, Integer.MIN_VALUE));

        Class c2 = BeforeKillAppEvent.class;
        h.add(BeforeKillAppEvent.class, bus.register(c2, new EventObserver<BeforeKillAppEvent>() {
            public void onEvent(BeforeKillAppEvent event) {
                master.onBeforeKillAppEvent(event);
            }
        }, Integer.MIN_VALUE));

        return h;
    }

    @Override
    public void inject(MetaScope<?> scope, final ChinaApplication bean) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            final ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            bean.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            // The Lazy captures the scope s, so the producer runs at the first get rather than at
            // inject time.
            bean.prefsInitializer = new Lazy<SharedPreferencesInitializer>() {
                private SharedPreferencesInitializer instance;

                @Override
                public SharedPreferencesInitializer get() {
                    // Double-checked locking: the outer test skips the lock once an instance
                    // exists, and the inner test, under the lock, stops two threads from both
                    // creating one.
                    if (instance == null) {
                        synchronized (this) {
                            if (instance == null) {
                                instance = s.com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer().getInstance();
                            }
                        }
                    }
                    return instance;
                }

                @Override
                public SharedPreferencesInitializer release() {
                    // Returns the held instance and clears it, so the next get asks the producer
                    // again; it returns null if no instance was ever created.
                    synchronized (this) {
                        try {
                            return instance;
                        } finally {
                            instance = null;
                        }
                    }
                }

                // Reports whether an instance is held, without creating one.
                public boolean isPresent() {
                    return instance != null;
                }
            };
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
        // nothing
    }

    @Override
    public Class<ChinaApplication> getMasterClass() {
        return ChinaApplication.class;
    }
}
