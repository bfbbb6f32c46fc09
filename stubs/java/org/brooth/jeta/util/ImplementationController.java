// Stand-in for the Jeta library (org.brooth.jeta.util): picks the registered implementation of an interface.
package org.brooth.jeta.util;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.metasitory.Criteria;
import org.brooth.jeta.metasitory.Metasitory;

import java.util.ArrayList;
import java.util.List;

public class ImplementationController<I> {
    private final List<ImplementationMetacode<I>> metacodes = new ArrayList<>();
    private final Class<I> of;

    /**
     * Keeps the implementations of exactly this interface, highest priority first.
     */
    @SuppressWarnings("unchecked")
    public ImplementationController(Metasitory metasitory, Class<I> of) {
        this.of = of;
        for (Metacode<?> metacode : metasitory.search(new Criteria.Builder().usesAny(Implementation.class).build())) {
            ImplementationMetacode<?> implementation = (ImplementationMetacode<?>) metacode;
            if (implementation.getImplementationOf() == of)
                metacodes.add((ImplementationMetacode<I>) implementation);
        }
        metacodes.sort((a, b) -> Integer.compare(b.getImplementationPriority(), a.getImplementationPriority()));
    }

    /** The one with the highest priority; null when there is none; an error when two share the top. */
    public I getImplementation() {
        if (metacodes.isEmpty())
            return null;
        if (metacodes.size() > 1 && metacodes.get(0).getImplementationPriority() == metacodes.get(1).getImplementationPriority())
            throw new IllegalStateException("Two implementations of " + of.getName() + " share the highest priority");
        return metacodes.get(0).getImplementation();
    }
}
