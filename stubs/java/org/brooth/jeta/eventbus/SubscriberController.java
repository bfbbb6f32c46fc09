// Stand-in for the Jeta library (org.brooth.jeta.eventbus): registers a master's @Subscribe methods, its superclasses' too.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.MasterController;
import org.brooth.jeta.metasitory.Metasitory;

public class SubscriberController<M> extends MasterController<M, SubscriberMetacode<M>> {

    public SubscriberController(Metasitory metasitory, M master) {
        super(metasitory, master, Subscribe.class);
    }

    public SubscriptionHandler registerSubscriber(EventBus bus) {
        SubscriptionHandler result = new SubscriptionHandler();
        for (SubscriberMetacode<M> metacode : metacodes)
            result.add(metacode.applySubscribers(bus, master));
        return result;
    }
}
