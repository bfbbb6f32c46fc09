// Stand-in for the Jeta library (org.brooth.jeta.collector): the generated list of the types carrying an annotation.
package org.brooth.jeta.collector;

import java.lang.annotation.Annotation;
import java.util.List;

public interface TypeCollectorMetacode {
    List<Class<?>> getTypeCollection(Class<? extends Annotation> annotation);
}
