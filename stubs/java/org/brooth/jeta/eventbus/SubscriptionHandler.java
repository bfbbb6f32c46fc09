// Stand-in for the Jeta library (org.brooth.jeta.eventbus): the registrations of one subscriber, removed together.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.Observers;

public class SubscriptionHandler {
    private final ObserverHandler handler = new ObserverHandler();

    public void add(Class<? extends Message> eventClass, Observers.Handler<?> registration) {
        handler.add(EventBus.class, eventClass, registration);
    }

    public void add(SubscriptionHandler other) {
        handler.add(other.handler);
    }

    public int unregisterAll() {
        return handler.unregisterAll();
    }
}
