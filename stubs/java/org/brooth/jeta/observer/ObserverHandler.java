// Stand-in for the Jeta library (org.brooth.jeta.observer): the registrations of one observer, removed together.
package org.brooth.jeta.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverHandler {
    private final List<Observers.Handler<?>> handlers = new CopyOnWriteArrayList<>();

    public void add(Class<?> observableClass, Class<?> eventClass, Observers.Handler<?> handler) {
        handlers.add(handler);
    }

    public void add(ObserverHandler other) {
        handlers.addAll(other.handlers);
    }

    /** Unregisters every registration; returns how many were still live. */
    public int unregisterAll() {
        int count = 0;
        for (Observers.Handler<?> handler : handlers)
            if (handler.unregister())
                count++;
        handlers.clear();
        return count;
    }
}
