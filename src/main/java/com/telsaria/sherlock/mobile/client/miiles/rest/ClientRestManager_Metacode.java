/*
 * Connects ClientRestManager to the event bus and to static injection. applySubscribers registers
 * one observer that forwards each OnServerUriChangedEvent to the given manager, and injectStatic
 * assigns the static prefs field from a ChinaAppScope. Instance injection does nothing, because
 * the manager has no injected instance fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

public class ClientRestManager_Metacode
        implements Metacode<ClientRestManager>,
        SubscriberMetacode<ClientRestManager>,
        InjectMetacode<ClientRestManager> {

    @Override
    public SubscriptionHandler applySubscribers(EventBus $eventBus, final ClientRestManager $on) {
        // The handler records the registration under the event class and is returned, so the
        // caller keeps hold of this manager's subscription.
        SubscriptionHandler $handler = new SubscriptionHandler();
        $handler.add(
                SettingsActivity.OnServerUriChangedEvent.class,
                $eventBus.register(SettingsActivity.OnServerUriChangedEvent.class, new EventObserver<SettingsActivity.OnServerUriChangedEvent>() {
                    @Override
                    public void onEvent(SettingsActivity.OnServerUriChangedEvent $e) {
                        $on.onServerUriChangedEvent($e);
                    }
                }, 0));
        return $handler;
    }

    @Override
    public void inject(MetaScope<?> scope, ClientRestManager $target) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void injectStatic(MetaScope<?> scope) {
        // Only a ChinaAppScope supplies the preferences; any other scope leaves the static field
        // as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> impl = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            ClientRestManager.prefs = impl.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public Class<ClientRestManager> getMasterClass() {
        return ClientRestManager.class;
    }

}
