// Stand-in for the Jeta library (org.brooth.jeta.eventbus): the generated bus registration of one class.
package org.brooth.jeta.eventbus;

public interface SubscriberMetacode<M> {
    SubscriptionHandler applySubscribers(EventBus bus, M master);
}
