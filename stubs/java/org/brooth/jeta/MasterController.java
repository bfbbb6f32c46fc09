// Stand-in for the Jeta library (org.brooth.jeta): base of the controllers that run the metacode of one master.
package org.brooth.jeta;

import org.brooth.jeta.metasitory.Criteria;
import org.brooth.jeta.metasitory.Metasitory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MasterController<M, C> {
    protected final M master;
    protected final Class<?> masterClass;
    protected final Collection<C> metacodes;

    /**
     * Finds the metacode of masterClass and of each registered superclass that serves the annotation.
     */
    @SuppressWarnings("unchecked")
    protected MasterController(Metasitory metasitory, M master, Class<?> masterClass, Class<? extends Annotation> annotation) {
        this.master = master;
        this.masterClass = masterClass;
        List<C> found = new ArrayList<>();
        for (Metacode<?> metacode : metasitory.search(new Criteria.Builder().masterEqDeep(masterClass).usesAny(annotation).build()))
            found.add((C) metacode);
        this.metacodes = found;
    }

    protected MasterController(Metasitory metasitory, M master, Class<? extends Annotation> annotation) {
        this(metasitory, master, master.getClass(), annotation);
    }
}
