/*
 * Does the same wiring for ScreenScope that ActivityScope's metacode does for ActivityScope, but
 * with a single subject class, Screen. A static weak map gives each ScreenScope one shared
 * CloseEvent list, which applyObservable places in the scope. MetaScopeImpl offers no producers.
 */
package com.telsaria.china.meta;

import com.telsaria.china.ui.base.Screen;
import com.telsaria.china.ui.base.ScreenLifecycleEvent;
import com.telsaria.china.ui.base.Screen_Metacode;

import java.util.Map;
import java.util.WeakHashMap;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObservableMetacode;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.ObserverMetacode;
import org.brooth.jeta.observer.Observers;

public class ScreenScope_Metacode implements Metacode<ScreenScope>, ObserverMetacode<ScreenScope>, ObservableMetacode<ScreenScope>, MetaScopeMetacode<ScreenScope> {

    @Override
    public ObserverHandler applyObservers(final ScreenScope master, Object object, Class toClass) {
        ObserverHandler observerHandler = new ObserverHandler();
        // Matching is by exact class identity. The ScreenScope constructor passes Screen.class, so
        // this branch runs for it, and any other toClass yields an empty handler.
        if (Screen.class == toClass) {
            final Screen _object = (Screen) object;
            EventObserver<ScreenLifecycleEvent> observer = new EventObserver<ScreenLifecycleEvent>() {
                @Override
                public void onEvent(ScreenLifecycleEvent event) {
                    master.onScreenLifecycleEvent(event);
                }
            };
            // The returned handler is what ScreenScope keeps and later calls unregisterAll on when
            // it receives FINISH.
            observerHandler.add(Screen.class, ScreenLifecycleEvent.class, Screen_Metacode.getComTelsariaChinaUiBaseScreenLifecycleEventObservers(_object).register(observer));
        }
        return observerHandler;
    }

    private static Map<ScreenScope, Observers<ScreenScope.CloseEvent>> observers = new WeakHashMap<ScreenScope, Observers<ScreenScope.CloseEvent>>();
    private static final Object observers_MONITOR = new Object();

    public static Observers<ScreenScope.CloseEvent> getComTelsariaChinaMetaScreenScopeCloseEventObservers(ScreenScope object) {
        Observers<ScreenScope.CloseEvent> result;
        // Unlike the ActivityScope getter, every call here takes the lock, including lookups that
        // hit. Concurrent first calls for the same scope still end up sharing one list.
        synchronized (observers_MONITOR) {
            result = observers.get(object);
            if (result == null) {
                result = new Observers<ScreenScope.CloseEvent>();
                observers.put(object, result);
            }
        }
        return result;
    }

    @Override
    public void applyObservable(ScreenScope master) {
        // This makes the scope's observers field the same list that the static getter returns for
        // this scope.
        master.observers = getComTelsariaChinaMetaScreenScopeCloseEventObservers(master);
    }

    @Override
    public MetaScope<ScreenScope> getMetaScope(ScreenScope masterScope) {
        return new MetaScopeImpl<ScreenScope>(masterScope);
    }

    public Class<ScreenScope> getMasterClass() {
        return ScreenScope.class;
    }

    public static class MetaScopeImpl<S extends ScreenScope> implements MetaScope<S> {
        private final S scope;

        public MetaScopeImpl(S scope) {
            this.scope = scope;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> clazz) {
            // Returns null for every class, so no dependency can be obtained through a ScreenScope
            // meta scope.
            return null;
        }

        @Override
        public S getScope() {
            return scope;
        }

        @Override
        public boolean isAssignable(Class clazz) {
            // Only ScreenScope itself matches. Subclasses and other scope types are refused.
            return clazz == ScreenScope.class;
        }
    }

}
