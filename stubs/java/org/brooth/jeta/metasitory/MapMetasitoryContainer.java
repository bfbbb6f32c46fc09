// Stand-in for the Jeta library (org.brooth.jeta.metasitory): the index of master classes, their metacode and annotations.
package org.brooth.jeta.metasitory;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;

import java.util.Map;

public interface MapMetasitoryContainer {
    Map<Class<?>, Context> get();

    final class Context {
        public final Class<?> masterClass;
        public final Provider<? extends Metacode<?>> metacodeProvider;
        public final Class<?>[] annotations;

        public Context(Class<?> masterClass, Provider<? extends Metacode<?>> metacodeProvider, Class<?>[] annotations) {
            this.masterClass = masterClass;
            this.metacodeProvider = metacodeProvider;
            this.annotations = annotations;
        }
    }
}
