/*
 * Fills the favourite-booking item view holder's fields by looking up five views by id. Three are
 * cast to TextView or ServiceImageView, and two are kept as plain View. An activity target
 * resolves the views through the window's decor view. A row view resolves them inside that row, so
 * each holder gets the views of its own row.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.views.ServiceImageView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class FavoriteBookingsListAdapter_ItemViewHolder_Metacode implements Metacode<FavoriteBookingsListAdapter.ItemViewHolder>, FindViewMetacode<FavoriteBookingsListAdapter.ItemViewHolder> {
    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.ItemViewHolder target, Activity activity) {
        // Passing the decor view searches the whole window, so use the View overload for a row.
        applyFindViews(target, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsListAdapter.ItemViewHolder target, View view) {
        target.favoriteName = (TextView)view.findViewById(R.id.itemViewHolder_favoriteName);
        target.serviceImageView = (ServiceImageView)view.findViewById(R.id.itemViewHolder_serviceImageView);
        target.favoriteService = (TextView)view.findViewById(R.id.itemViewHolder_favoriteService);
        // The background and account indicator views are kept as plain View and not cast, so their
        // layout element types are not checked here.
        target.serviceBackgroundView = view.findViewById(R.id.itemViewHolder_serviceBackgroundView);
        target.accountIndicatorView = view.findViewById(R.id.itemViewHolder_accountIndicatorView);
    }

    public Class<FavoriteBookingsListAdapter.ItemViewHolder> getMasterClass() {
        return FavoriteBookingsListAdapter.ItemViewHolder.class;
    }

}
