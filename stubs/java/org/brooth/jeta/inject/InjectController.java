// Stand-in for the Jeta library (org.brooth.jeta.inject): injects a master's fields, its superclasses' too.
package org.brooth.jeta.inject;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class InjectController<M> extends MasterController<M, InjectMetacode<M>> {

    public InjectController(Metasitory metasitory, M master) {
        super(metasitory, master, Inject.class);
    }

    public void inject(MetaScope<?> scope) {
        for (InjectMetacode<M> metacode : metacodes)
            metacode.inject(scope, master);
    }
}
