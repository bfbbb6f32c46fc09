/*
 * Binds the fields of HistoryListAdapter.ViewHolder to views found by id in an item layout. The
 * Activity overload searches from the window's decor view. The View overload searches the given
 * view and its children. Each field is cast to its declared type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import android.app.Activity;
import android.view.View;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class HistoryListAdapter_ViewHolder_Metacode implements Metacode<HistoryListAdapter.ViewHolder>, FindViewMetacode<HistoryListAdapter.ViewHolder> {
    public void applyFindViews(HistoryListAdapter.ViewHolder master, Activity activity) {
        // Uses the whole window as the search root, so ids match anywhere in the activity's view
        // tree.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * findViewById returns null when an id is not in the view's hierarchy, and the matching field
     * then becomes null. A view whose class does not fit the cast throws ClassCastException.
     */
    public void applyFindViews(HistoryListAdapter.ViewHolder master, View view) {
        master.driverImageBox = (android.widget.LinearLayout)view.findViewById(R.id.viewHolder_driverImageBox);
        // moreActionsButton and placeholderView are assigned as plain View, with no cast.
        master.moreActionsButton = view.findViewById(R.id.viewHolder_moreActionsButton);
        master.mapImageView = (android.widget.ImageView)view.findViewById(R.id.viewHolder_mapImageView);
        master.dateTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_dateTextView);
        master.placeholderView = view.findViewById(R.id.viewHolder_placeholderView);
        master.dropoffTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_dropoffTextView);
        master.actionButtonLayout = (android.widget.LinearLayout)view.findViewById(R.id.viewHolder_actionButtonLayout);
        master.statusTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_statusTextView);
        master.timeTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_timeTextView);
        master.driverImageView = (android.widget.ImageView)view.findViewById(R.id.viewHolder_driverImageView);
        master.pickupTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_pickupTextView);
        master.waitAndReturnLayout = (android.widget.LinearLayout)view.findViewById(R.id.viewHolder_waitAndReturnLayout);
        master.waitAndReturnTextView = (android.widget.TextView)view.findViewById(R.id.viewHolder_waitAndReturnTextView);
        master.favouriteStarImageView = (android.widget.ImageView)view.findViewById(R.id.viewHolder_favouriteStarImageView);
        // The rating bar is cast to the ScaleRatingBar library type, so the layout must use that
        // widget for this id.
        master.rateBar = (com.willy.ratingbar.ScaleRatingBar)view.findViewById(R.id.viewHolder_rateBar);
        master.favouriteTriangleImageView = (android.widget.ImageView)view.findViewById(R.id.viewHolder_favouriteTriangleImageView);
    }

    public Class<HistoryListAdapter.ViewHolder> getMasterClass() {
        return HistoryListAdapter.ViewHolder.class;
    }
}
