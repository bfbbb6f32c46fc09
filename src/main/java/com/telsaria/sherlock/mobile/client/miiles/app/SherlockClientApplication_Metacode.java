package com.telsaria.sherlock.mobile.client.miiles.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.observer.EventObserver;

/**
 * Wiring for SherlockClientApplication's own fields and handler. ChinaApplication_Metacode wires
 * the inherited ones.
 */
public class SherlockClientApplication_Metacode implements Metacode<SherlockClientApplication>,
        SubscriberMetacode<SherlockClientApplication>, InjectMetacode<SherlockClientApplication> {

    @Override
    public SubscriptionHandler applySubscribers(EventBus bus, final SherlockClientApplication master) {
        SubscriptionHandler handler = new SubscriptionHandler();
        handler.add(SherlockClientApplication.StartTrackPassengerLocationEvent.class,
                bus.register(SherlockClientApplication.StartTrackPassengerLocationEvent.class, new EventObserver<SherlockClientApplication.StartTrackPassengerLocationEvent>() {
                    @Override
                    public void onEvent(SherlockClientApplication.StartTrackPassengerLocationEvent event) {
                        master.onStartTrackPassengerLocationEvent(event);
                    }
                }, 0));
        return handler;
    }

    @Override
    public void inject(MetaScope<?> scope, SherlockClientApplication master) {
        if (scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> s = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            master.analyticsManager = s.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
            master.afManager = s.com_telsaria_sherlock_mobile_client_miiles_app_analytics_appsflyer_AFManager_ClientAppScope_MetaProducer().getInstance();
            master.locationUtils = s.com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public Class<SherlockClientApplication> getMasterClass() {
        return SherlockClientApplication.class;
    }
}
