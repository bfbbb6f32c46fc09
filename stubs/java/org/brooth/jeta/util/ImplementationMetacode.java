// Stand-in for the Jeta library (org.brooth.jeta.util): the generated factory of one @Implementation.
package org.brooth.jeta.util;

public interface ImplementationMetacode<I> {
    I getImplementation();

    Class<I> getImplementationOf();

    int getImplementationPriority();
}
