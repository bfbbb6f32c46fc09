// Stand-in for the Jeta library (org.brooth.jeta.log): the generated logger set-up of one class.
package org.brooth.jeta.log;

public interface LogMetacode<M> {
    void applyLogger(M master, NamedLoggerProvider<?> provider);
}
