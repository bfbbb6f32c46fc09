// Stand-in for the Jeta library (org.brooth.jeta.inject): builds the meta scope of a scope instance.
package org.brooth.jeta.inject;

public interface MetaScopeMetacode<S> {
    MetaScope<S> getMetaScope(S scope);
}
