// Stand-in for the Jeta library (org.brooth.jeta.inject): the generated injection of one class.
package org.brooth.jeta.inject;

public interface InjectMetacode<M> {
    void inject(MetaScope<?> scope, M master);

    void injectStatic(MetaScope<?> scope);
}
