// Stand-in for the Jeta library (org.brooth.jeta): a value fetched on the first get().
package org.brooth.jeta;

public interface Lazy<T> {
    T get();

    T release();

    boolean isPresent();
}
