// Stand-in for the Jeta library (org.brooth.jeta.metasitory): what a metasitory search asks for.
package org.brooth.jeta.metasitory;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Criteria {
    private Class<?> masterEq;
    private Class<?> masterEqDeep;
    private Set<Class<? extends Annotation>> usesAny = Collections.emptySet();

    private Criteria() {
    }

    public Class<?> getMasterEq() {
        return masterEq;
    }

    public Class<?> getMasterEqDeep() {
        return masterEqDeep;
    }

    public Set<Class<? extends Annotation>> getUsesAny() {
        return usesAny;
    }

    public static class Builder {
        private final Criteria criteria = new Criteria();

        public Builder masterEq(Class<?> value) {
            criteria.masterEq = value;
            return this;
        }

        public Builder masterEqDeep(Class<?> value) {
            criteria.masterEqDeep = value;
            return this;
        }

        public Builder usesAny(Class<? extends Annotation> value) {
            Set<Class<? extends Annotation>> set = new HashSet<>(criteria.usesAny);
            set.add(value);
            criteria.usesAny = set;
            return this;
        }

        public Criteria build() {
            return criteria;
        }
    }
}
