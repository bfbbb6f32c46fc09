// Stand-in for the Jeta library (org.brooth.jeta.eventbus): the bus that @Subscribe methods are registered with.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.Observers;

public interface EventBus {
    <E extends Message> Observers.Handler<E> register(Class<E> eventClass, EventObserver<E> observer, int priority);

    <E extends Message> void publish(E event);
}
