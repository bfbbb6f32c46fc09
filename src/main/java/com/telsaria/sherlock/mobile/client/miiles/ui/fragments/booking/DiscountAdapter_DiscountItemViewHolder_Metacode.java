/*
 * Binds the four fields of DiscountAdapter.DiscountItemViewHolder (icon, value, title and
 * subtitle) by looking up fixed ids in a row view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class DiscountAdapter_DiscountItemViewHolder_Metacode
        implements Metacode<DiscountAdapter.DiscountItemViewHolder>,
                   FindViewMetacode<DiscountAdapter.DiscountItemViewHolder> {

    @Override
    public void applyFindViews(DiscountAdapter.DiscountItemViewHolder master, Activity activity) {
        // Delegates to the View overload with the window's decor view, so the ids are searched
        // across the whole activity.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(DiscountAdapter.DiscountItemViewHolder master, View view) {
        // Every layout passed to a DiscountAdapter must declare these four ids; any id missing
        // from the layout leaves its field null, and setDiscountInfo would then be handed a null
        // view.
        master.iconImageView = (ImageView) view.findViewById(R.id.discountItemViewHolder_iconImageView);
        master.discountValueTextView = (TextView) view.findViewById(R.id.discountItemViewHolder_discountValueTextView);
        master.titleTextView = (TextView) view.findViewById(R.id.discountItemViewHolder_titleTextView);
        master.subTitleTextView = (TextView) view.findViewById(R.id.discountItemViewHolder_subTitleTextView);
    }

    @Override
    public Class<DiscountAdapter.DiscountItemViewHolder> getMasterClass() {
        return DiscountAdapter.DiscountItemViewHolder.class;
    }

}
