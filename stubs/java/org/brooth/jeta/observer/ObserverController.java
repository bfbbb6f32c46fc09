// Stand-in for the Jeta library (org.brooth.jeta.observer): registers a master's @Observe methods, its superclasses' too.
package org.brooth.jeta.observer;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class ObserverController<M> extends MasterController<M, ObserverMetacode<M>> {

    public ObserverController(Metasitory metasitory, M master) {
        super(metasitory, master, Observe.class);
    }

    public ObserverHandler registerObserver(Object observable, Class observableClass) {
        ObserverHandler result = new ObserverHandler();
        for (ObserverMetacode<M> metacode : metacodes)
            result.add(metacode.applyObservers(master, observable, observableClass));
        return result;
    }
}
