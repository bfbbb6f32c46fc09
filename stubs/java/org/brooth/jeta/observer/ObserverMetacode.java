// Stand-in for the Jeta library (org.brooth.jeta.observer): registers a master's @Observe methods with an observable.
package org.brooth.jeta.observer;

public interface ObserverMetacode<M> {
    ObserverHandler applyObservers(M master, Object observable, Class observableClass);
}
