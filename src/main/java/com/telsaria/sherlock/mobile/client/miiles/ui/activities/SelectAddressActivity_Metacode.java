/*
 * Injects SelectAddressActivity's dependencies from whichever scopes the given MetaScope matches.
 * The ChinaAppScope block sets the time provider, action executor and shared preferences. The
 * ClientAppScope block sets location utils, the analytics manager and several activity classes.
 * The two checks are independent, so a scope assignable to both fills every field, and a scope
 * matching neither leaves all of them untouched. MetaProducerImpl supplies instances and the class
 * of SelectAddressActivity to ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings({"ALL"})
public class SelectAddressActivity_Metacode
        implements Metacode<SelectAddressActivity>,
        InjectMetacode<SelectAddressActivity> {

    @Override
    public Class<SelectAddressActivity> getMasterClass() {
        return SelectAddressActivity.class;
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, SelectAddressActivity host) {
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            // The cast relies on the isAssignable check just above, so it only runs for scopes
            // matching ChinaAppScope.
            ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;

            host.timeProvider = scope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            host.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
            host.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
        }
        if(metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> scope = (ClientAppScope_Metacode.MetaScopeImpl<?>) metaScope;

            // Activity fields get getEntityClass() rather than an instance, so the host receives
            // whichever class the scope's producer reports and can start it by class.
            host.shipTerminalDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            // The producer interface used here is the one MetaProducerImpl below implements, so by
            // its getEntityClass this resolves to SelectAddressActivity.class.
            host.selectAddressActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
            host.locationUtils = scope.com_telsaria_sherlock_mobile_client_miiles_app_utils_LocationUtils_ClientAppScope_MetaProducer().getInstance();
            host.bookingDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            host.flightDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            host.searchAddressOnMapActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_ClientAppScope_MetaProducer().getEntityClass();
            host.trainStationDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            host.analyticsManager = scope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    public static class MetaProducerImpl
            implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public SelectAddressActivity getInstance() {
            // A new activity object on every call; nothing is cached.
            return new SelectAddressActivity();
        }

        public Class<? extends SelectAddressActivity> getEntityClass() {
            return SelectAddressActivity.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }
}
