/*
 * Fills the fields of a HistoryActionMenuFragment from a Jeta MetaScope, publishes a static
 * provider for the fragment, and supplies the producer that builds new instances. inject runs two
 * independent scope checks. A ChinaAppScope supplies shared preferences and the action executor. A
 * ClientAppScope supplies the analytics manager plus four activity classes, so a scope assignable
 * to both types fills every field. injectStatic sets HistoryActionMenuFragment.provider only for a
 * ClientAppScope, and MetaProducerImpl is the producer that creates the fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryActionMenuFragment_Metacode
    implements Metacode<HistoryActionMenuFragment>, InjectMetacode<HistoryActionMenuFragment>{
    @Override
    public void inject(MetaScope<?> __scope__, HistoryActionMenuFragment __master__) {
        // isAssignable guards the cast on the next line, so a scope of any other type skips these
        // fields instead of throwing ClassCastException.
        if (__scope__.isAssignable(ChinaAppScope.class)) {;
            ChinaAppScope_Metacode.MetaScopeImpl<?> __singleton__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            __master__.prefs = __singleton__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            __master__.actionExecutor = __singleton__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (__scope__.isAssignable(ClientAppScope.class)) {;
            ClientAppScope_Metacode.MetaScopeImpl<?> __singleton__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            // getEntityClass returns a Class object, not an instance, so these activity fields
            // hold classes while analyticsManager holds a live object from getInstance.
            __master__.shipTerminalDetailsActivityClass = __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            __master__.baseActionActivityClass = __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
            __master__.trainStationDetailsActivityClass = __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            __master__.bookingDetailsActivityClass = __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            __master__.analyticsManager = __singleton__.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
            __master__.flightDetailsActivityClass = __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    @Override
    public void injectStatic(MetaScope<?> __scope__) {
        if (__scope__.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl<?> __singleton__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) __scope__;
            // The anonymous provider captures the scope and asks its producer on every get(), so
            // each call gets whatever the producer returns at that moment rather than one cached
            // fragment.
            HistoryActionMenuFragment.provider = new Provider<HistoryActionMenuFragment>() {
                public HistoryActionMenuFragment get() {
                    return __singleton__.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    @Override
    public Class<HistoryActionMenuFragment> getMasterClass() {
        return HistoryActionMenuFragment.class;
    }

    /**
     * Producer registered for ClientAppScope; it keeps the scope it was built with but creates the
     * fragment with a plain constructor.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_history_HistoryActionMenuFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Creates a new fragment on every call; nothing is cached.
         */
        public HistoryActionMenuFragment getInstance() {
            return new HistoryActionMenuFragment();
        }

        public Class<? extends HistoryActionMenuFragment> getEntityClass() {
            return HistoryActionMenuFragment.class;
        }

        /**
         * Always true, so the scope treats this producer as available.
         */
        public boolean isImplemented() {
            return true;
        }
    }
}
