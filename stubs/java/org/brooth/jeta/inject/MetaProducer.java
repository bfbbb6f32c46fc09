// Stand-in for the Jeta library (org.brooth.jeta.inject): the producer of one entity in a scope.
package org.brooth.jeta.inject;

public interface MetaProducer<E> {
    Class<? extends E> getEntityClass();

    boolean isImplemented();
}
