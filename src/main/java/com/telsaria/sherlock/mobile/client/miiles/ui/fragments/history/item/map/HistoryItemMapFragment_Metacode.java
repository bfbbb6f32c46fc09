/*
 * Connects HistoryItemMapFragment to the Jeta injection and event-bus framework. It defines how
 * instances are made, which fields are filled from which scope, and which bus events reach the
 * fragment. injectStatic installs a static provider that asks the client scope's producer for a
 * fragment, and that producer builds a plain new instance. inject fills instance fields from each
 * scope the given scope is assignable to. applySubscribers registers the fragment's job-update
 * handler and returns a handle that holds that registration.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.item.map;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.services.HistoryItemActivitySubscriptionService;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryItemMapFragment_Metacode implements Metacode<HistoryItemMapFragment>, SubscriberMetacode<HistoryItemMapFragment>, InjectMetacode<HistoryItemMapFragment> {
    /**
     * The client scope uses this producer to make fragments. Each getInstance call returns a new
     * fragment rather than a cached one, and no shown method reads the stored scope.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_MetaProducer {
        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public Class<? extends HistoryItemMapFragment> getEntityClass() {
            return HistoryItemMapFragment.class;
        }

        public HistoryItemMapFragment getInstance() {
            return new HistoryItemMapFragment();
        }

        /**
         * Returns true so the scope treats this producer as available.
         */
        public boolean isImplemented() {
            return true;
        }

        public ClientAppScope __scope__;
    }

    public void injectStatic(MetaScope<?> scope) {
        // The provider is set only when the scope is a client scope; otherwise
        // HistoryItemMapFragment.provider keeps whatever value it already had.
        if (scope.isAssignable(ClientAppScope.class)) {
            // The cast relies on any scope assignable to ClientAppScope being this MetaScopeImpl;
            // any other implementation would throw ClassCastException here.
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            HistoryItemMapFragment.provider = new Provider<HistoryItemMapFragment>() {
                @Override
                public HistoryItemMapFragment get() {
                    // The producer is looked up on each get() call, not once when the provider is
                    // built.
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_item_map_HistoryItemMapFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * The two checks are independent. A scope assignable to both fills both fields, and a scope
     * matching neither leaves them untouched.
     */
    public void inject(MetaScope<?> scope, HistoryItemMapFragment master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            master.getDirectionDataAction = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer().getInstance();
        }
    }

    public Class<HistoryItemMapFragment> getMasterClass() {
        return HistoryItemMapFragment.class;
    }

    /**
     * The returned handler records the registration under the event class, which the caller needs
     * to unregister later. The observer keeps a reference to master until then.
     */
    public org.brooth.jeta.eventbus.SubscriptionHandler applySubscribers(final org.brooth.jeta.eventbus.EventBus eventBus, final HistoryItemMapFragment master) {
        final org.brooth.jeta.eventbus.SubscriptionHandler subscriptionHandler = new org.brooth.jeta.eventbus.SubscriptionHandler();
        subscriptionHandler.add(HistoryItemActivitySubscriptionService.JobUpdatedEvent.class, eventBus.register(HistoryItemActivitySubscriptionService.JobUpdatedEvent.class, new org.brooth.jeta.observer.EventObserver<HistoryItemActivitySubscriptionService.JobUpdatedEvent>() {
            @Override
            public void onEvent(HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
                master.onJobUpdatedEvent(event);
            }
        }, 0));
        return subscriptionHandler;
    }
}
