// Stand-in for the Jeta library (org.brooth.jeta.inject): the producers of one scope instance.
package org.brooth.jeta.inject;

public interface MetaScope<S> {
    S getScope();

    /** True when scopeClass is this scope's class or one of its ancestor scopes. */
    boolean isAssignable(Class scopeClass);

    /** The producer of the exact entity class, or null when the scope has none. */
    <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass);
}
