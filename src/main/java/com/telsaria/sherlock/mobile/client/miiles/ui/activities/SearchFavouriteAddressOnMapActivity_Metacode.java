/*
 * Binds the two annotated views of SearchFavouriteAddressOnMapActivity and supplies its producer
 * for ClientAppScope. The Activity overload resolves the window's decor view and delegates to the
 * View overload. That overload assigns the fields by resource id. MetaProducerImpl creates a fresh
 * activity on each getInstance call and reports its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

@SuppressWarnings({"ALL"})
public class SearchFavouriteAddressOnMapActivity_Metacode
        implements Metacode<SearchFavouriteAddressOnMapActivity>,
        FindViewMetacode<SearchFavouriteAddressOnMapActivity> {

    @Override
    public Class<SearchFavouriteAddressOnMapActivity> getMasterClass() {
        return SearchFavouriteAddressOnMapActivity.class;
    }

    @Override
    public void applyFindViews(SearchFavouriteAddressOnMapActivity host, Activity activity) {
        // The decor view is the window's root, so any view in the layout set by setContentView can
        // be found from it.
        View root = activity.getWindow().getDecorView();
        applyFindViews(host, root);
    }

    @Override
    public void applyFindViews(SearchFavouriteAddressOnMapActivity host, View root) {
        // findViewById returns null when the id is absent, which leaves the field null. A view of
        // another type fails the cast.
        host.headerLayout = (LinearLayout) root.findViewById(R.id.searchFavouriteAddressOnMapActivity_headerLayout);
        host.toolbarView = (GradientToolbarView) root.findViewById(R.id.toolbar);
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SearchFavouriteAddressOnMapActivity_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public SearchFavouriteAddressOnMapActivity getInstance() {
            // No caching: each call returns a new instance.
            return new SearchFavouriteAddressOnMapActivity();
        }

        @Override
        public Class<? extends SearchFavouriteAddressOnMapActivity> getEntityClass() {
            return SearchFavouriteAddressOnMapActivity.class;
        }

        @Override
        public boolean isImplemented() {
            // Returning true marks this producer as a real implementation for the scope.
            return true;
        }
    }
}
