// Stand-in for the Jeta library (org.brooth.jeta.observer): fills a master's @Subject fields, its superclasses' too.
package org.brooth.jeta.observer;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class ObservableController<M> extends MasterController<M, ObservableMetacode<M>> {

    public ObservableController(Metasitory metasitory, M master) {
        super(metasitory, master, Subject.class);
    }

    public void createObservable() {
        for (ObservableMetacode<M> metacode : metacodes)
            metacode.applyObservable(master);
    }
}
