/*
 * An abstract list adapter for discount rows of any item type T. The row layout comes from the
 * constructor, and every row uses the same four-view holder, whose fields are bound by the
 * generated metacode. Subclasses supply only setDiscountInfo, which puts one item's values into
 * those views. Unlike ContactAdapter, the list holds plain T values rather than WrappedEntity
 * wrappers.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;

public abstract class DiscountAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * The same layout is inflated for every row, so it must provide all four view ids that the
     * holder metacode looks up.
     */
    private final int layoutResId;

    public static class DiscountItemViewHolder extends BaseItemViewHolder {
        @FindView
        public ImageView iconImageView;
        @FindView
        public TextView discountValueTextView;
        @FindView
        public TextView titleTextView;
        @FindView
        public TextView subTitleTextView;

        public DiscountItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public DiscountAdapter(int layoutResId, OnListItemSelectedListener<T> listItemSelectedListener) {
        // The adapter starts with an empty ArrayList; items are added later through the base
        // adapter.
        super(new ArrayList<T>(), false, false, listItemSelectedListener);
        this.layoutResId = layoutResId;
    }

    @Override public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new DiscountItemViewHolder(view);

    }

    @Override public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {
        DiscountItemViewHolder itemViewHolder = (DiscountItemViewHolder) holder;
        T discount = data.get(position);
        // Null items are not passed on to setDiscountInfo, so a recycled row keeps whatever it
        // showed before.
        if (discount != null) {
            setDiscountInfo(itemViewHolder, discount);
        }
    }

    /**
     * Called only for non-null items; the holder's four views were resolved by id from the layout
     * given to the constructor.
     */
    public abstract void setDiscountInfo(DiscountItemViewHolder holder, T discount);
}
