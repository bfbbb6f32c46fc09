/*
 * Fills the four annotated view fields of the demo row holder. Each is found by its id in the row
 * layout and cast to its declared type. The Activity overload searches the window's decor view,
 * while the View overload searches the given row view. An id not found leaves its field null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class FavoriteBookingsEmptyListAnimator_FavoriteBookingsEmptyListAdapter_ViewHolder_Metacode
        implements Metacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder>,
                   FindViewMetacode<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder> {

    @Override
    public void applyFindViews(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder target, Activity activity) {
        // Searching the decor view covers every view in the activity's window.
        applyFindViews(target, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder target, View view) {

        // Casts without checking; a view with this id of another type throws ClassCastException
        // here.
        target.favoriteButton = (PulsatorLayout) view.findViewById(R.id.itemViewHolder_favoriteButton);
        target.favoriteImageView = (ImageView) view.findViewById(R.id.itemViewHolder_favoriteImageView);
        target.favouriteTriangleImageView = (ImageView) view.findViewById(R.id.itemViewHolder_favouriteTriangleImageView);
        target.favouriteStarImageView = (ImageView) view.findViewById(R.id.itemViewHolder_favouriteStarImageView);
    }

    /**
     * Names the holder class these lookups serve.
     */
    @Override
    public Class<FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder> getMasterClass() {
        return FavoriteBookingsEmptyListAnimator.FavoriteBookingsEmptyListAdapter.ViewHolder.class;
    }

}
