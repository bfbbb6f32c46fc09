// Stand-in for the Jeta library (org.brooth.jeta.eventbus): a synchronous bus keyed by the exact event class.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.Observers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseEventBus implements EventBus {
    protected final Map<Class<?>, Observers<?>> subscribers = new ConcurrentHashMap<>();

    public BaseEventBus() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends Message> Observers.Handler<E> register(Class<E> eventClass, EventObserver<E> observer, int priority) {
        Observers<E> observers = (Observers<E>) subscribers.computeIfAbsent(eventClass, c -> new Observers<E>());
        return observers.register(observer, priority);
    }

    /**
     * Notifies, on the caller's thread, the observers registered for event.getClass(), highest priority first.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends Message> void publish(E event) {
        Observers<E> observers = (Observers<E>) subscribers.get(event.getClass());
        if (observers != null)
            observers.notify(event);
    }
}
