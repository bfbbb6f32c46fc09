/*
 * Binds the LostPropertyListAdapter.ViewHolder fields to views of a row by looking up fixed ids
 * under a container. The Activity overload searches the window's decor view through the View
 * overload.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

@SuppressWarnings("UnnecessaryLocalVariable")
public class LostPropertyListAdapter_ViewHolder_Metacode implements Metacode<LostPropertyListAdapter.ViewHolder>, FindViewMetacode<LostPropertyListAdapter.ViewHolder> {

    @Override
    public Class<LostPropertyListAdapter.ViewHolder> getMasterClass() {
        return LostPropertyListAdapter.ViewHolder.class;
    }

    @Override
    @SuppressWarnings("all")
    public void applyFindViews(LostPropertyListAdapter.ViewHolder holder, Activity container) {
        // This is the same lookup, run against the whole window instead of a single row.
        applyFindViews(holder, container.getWindow().getDecorView());
    }

    @Override
    @SuppressWarnings("all")
    public void applyFindViews(LostPropertyListAdapter.ViewHolder holder, View container) {
        // findViewById returns null when the layout lacks an id, so each of these ids must exist
        // in the row layout used by the adapter.
        holder.pickupTextView = (TextView) container.findViewById(R.id.viewHolder_pickupTextView);
        holder.timeTextView = (TextView) container.findViewById(R.id.viewHolder_timeTextView);
        holder.dateTextView = (TextView) container.findViewById(R.id.viewHolder_dateTextView);
        holder.statusTextView = (TextView) container.findViewById(R.id.viewHolder_statusTextView);
        holder.dropoffTextView = (TextView) container.findViewById(R.id.viewHolder_dropoffTextView);
        // The divider is kept as a plain View because the adapter only changes its visibility.
        holder.divider = container.findViewById(R.id.viewHolder_divider);
        holder.orderNumTextView = (TextView) container.findViewById(R.id.viewHolder_orderNumTextView);
    }
}
