// Stand-in for the Jeta library (org.brooth.jeta): a plain factory.
package org.brooth.jeta;

public interface Provider<T> {
    T get();
}
