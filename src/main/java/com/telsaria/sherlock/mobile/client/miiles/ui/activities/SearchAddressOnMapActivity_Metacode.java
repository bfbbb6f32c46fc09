/*
 * Generated glue for SearchAddressOnMapActivity: binds its toolbar view by id, copies its three
 * injected details-screen classes from ClientAppScope, and supplies a producer that builds the
 * activity or returns its class. Other views used by the activity are not bound here, so they must
 * be set elsewhere.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SearchAddressOnMapActivity_Metacode implements Metacode<SearchAddressOnMapActivity>, FindViewMetacode<SearchAddressOnMapActivity>, InjectMetacode<SearchAddressOnMapActivity> {
    @Override
    public void applyFindViews(SearchAddressOnMapActivity object, Activity activity) {
        // The activity form searches from the window's decor view, so any view in the window can
        // be found.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SearchAddressOnMapActivity object, View view) {
        // The toolbar is looked up by the shared toolbar id; findViewById returns null if the
        // current layout lacks it, so this must run after setContentView.
        object.toolbarView = (GradientToolbarView) view.findViewById(R.id.toolbar);
    }

    public Class<SearchAddressOnMapActivity> getMasterClass() {
        return SearchAddressOnMapActivity.class;
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, SearchAddressOnMapActivity object) {
        // Only a ClientAppScope scope fills the fields; any other scope leaves the three class
        // fields untouched.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // Each class comes from its producer's getEntityClass, so no details activity is
            // created here.
            object.shipTerminalDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            object.trainStationDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            object.flightDetailsActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * getInstance builds a new activity on each call and getEntityClass always returns
     * SearchAddressOnMapActivity; isImplemented is always true.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressOnMapActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SearchAddressOnMapActivity getInstance() {
            return new SearchAddressOnMapActivity();
        }

        @Override
        public Class<? extends SearchAddressOnMapActivity> getEntityClass() {
            return SearchAddressOnMapActivity.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
