/*
 * Generated glue for SearchAddressActivity: fills its view fields by id lookup, copies its
 * injected dependencies from ClientAppScope, and supplies a producer that builds the activity or
 * returns its class. applyFindViews needs the layout to be set first, or findViewById returns null
 * for the fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SearchAddressActivity_Metacode implements Metacode<SearchAddressActivity>, FindViewMetacode<SearchAddressActivity>, InjectMetacode<SearchAddressActivity> {
    @Override
    public void applyFindViews(SearchAddressActivity object, Activity activity) {
        // The activity form looks up views from the window's decor view, so the whole content
        // hierarchy is searched.
        applyFindViews(object, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SearchAddressActivity object, View view) {
        // Both ids must exist in the current layout; findViewById returns null for an id that is
        // missing.
        object.addressEditTextView = (CustomFontEditText) view.findViewById(R.id.searchAddressActivity_addressEditTextView);
        object.chooseFromMapButton = (BottomButton) view.findViewById(R.id.searchAddressActivity_chooseFromMapButton);
    }

    public Class<SearchAddressActivity> getMasterClass() {
        return SearchAddressActivity.class;
    }

    /**
     * The activity has no static injected fields, so there is nothing to do here.
     */
    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, SearchAddressActivity object) {
        // Fields are filled only for a ClientAppScope scope; with any other scope both injected
        // fields keep their current values.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // The map activity is injected as a class, taken from its producer's getEntityClass,
            // while the analytics manager is an instance from getInstance.
            object.searchFavouriteAddressOnMapActivity = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_ClientAppScope_MetaProducer().getEntityClass();
            object.analyticsManager = scope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * getInstance builds a new activity on each call and getEntityClass always returns
     * SearchAddressActivity; the stored scope is not read by these methods.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchAddressActivity_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SearchAddressActivity getInstance() {
            return new SearchAddressActivity();
        }

        @Override
        public Class<? extends SearchAddressActivity> getEntityClass() {
            return SearchAddressActivity.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
