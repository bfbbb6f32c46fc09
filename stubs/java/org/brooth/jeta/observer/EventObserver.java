// Stand-in for the Jeta library (org.brooth.jeta.observer): receives one kind of event.
package org.brooth.jeta.observer;

public interface EventObserver<E> {
    void onEvent(E event);
}
