// Stand-in for the Jeta library (org.brooth.jeta.inject): finds a scope's metacode and builds its meta scope.
package org.brooth.jeta.inject;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.metasitory.Criteria;
import org.brooth.jeta.metasitory.Metasitory;

import java.util.Collection;

public class MetaScopeController<S> {
    private final MetaScopeMetacode<S> metacode;
    private final S scope;

    @SuppressWarnings("unchecked")
    public MetaScopeController(Metasitory metasitory, S scope) {
        Collection<Metacode<?>> found = metasitory.search(new Criteria.Builder().masterEq(scope.getClass()).usesAny(Scope.class).build());
        if (found.isEmpty())
            throw new IllegalStateException("No metacode for scope " + scope.getClass().getName());
        this.metacode = (MetaScopeMetacode<S>) found.iterator().next();
        this.scope = scope;
    }

    public MetaScope<S> get() {
        return metacode.getMetaScope(scope);
    }
}
