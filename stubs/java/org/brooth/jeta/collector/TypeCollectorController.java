// Stand-in for the Jeta library (org.brooth.jeta.collector): joins the collected types of a class and its superclasses.
package org.brooth.jeta.collector;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class TypeCollectorController extends MasterController<Object, TypeCollectorMetacode> {

    public TypeCollectorController(Metasitory metasitory, Class<?> masterClass) {
        super(metasitory, null, masterClass, TypeCollector.class);
    }

    public List<Class<?>> getTypes(Class<? extends Annotation> annotation) {
        List<Class<?>> result = new ArrayList<>();
        for (TypeCollectorMetacode metacode : metacodes) {
            List<Class<?>> types = metacode.getTypeCollection(annotation);
            if (types != null)
                result.addAll(types);
        }
        return result;
    }
}
