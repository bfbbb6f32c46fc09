// Stand-in for the Jeta library (org.brooth.jeta.observer): fills a master's @Subject fields.
package org.brooth.jeta.observer;

public interface ObservableMetacode<M> {
    void applyObservable(M master);
}
