// Stand-in for the Jeta library (org.brooth.jeta.inject): fills a class's static injected fields.
package org.brooth.jeta.inject;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class StaticInjectController extends MasterController<Object, InjectMetacode<?>> {

    public StaticInjectController(Metasitory metasitory, Class<?> masterClass) {
        super(metasitory, null, masterClass, Inject.class);
    }

    public void inject(MetaScope<?> scope) {
        for (InjectMetacode<?> metacode : metacodes)
            metacode.injectStatic(scope);
    }
}
