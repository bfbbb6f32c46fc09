// Stand-in for the Jeta library (org.brooth.jeta.log): gives a logger for a name.
package org.brooth.jeta.log;

public interface NamedLoggerProvider<T> {
    T get(String name);
}
