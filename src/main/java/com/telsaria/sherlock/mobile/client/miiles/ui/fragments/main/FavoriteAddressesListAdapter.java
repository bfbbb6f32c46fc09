/*
 * A swipe-to-remove list of saved favourite addresses. Each row shows the favourite name, the
 * address caption and an optional note. A header above the list reports how many addresses there
 * are, built from an injected Resources. That header is re-rendered when it is bound and again
 * after each removal, so the count follows the data list. Removal and selection are reported
 * through the listeners passed to the constructor.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseSwipeAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.SwipeToRemoveAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class FavoriteAddressesListAdapter extends SwipeToRemoveAdapter<FavouriteAddress> {

    @Inject
    protected Resources resources;


    public FavoriteAddressesListAdapter(List<FavouriteAddress> data,
                                        OnItemRemoveListener<FavouriteAddress> onItemRemoveListener,
                                        OnListItemSelectedListener<FavouriteAddress> listener) {
        super(data, true, true, listener);
        // The remove listener is registered after the super constructor has stored the data and
        // selection listener.
        setOnItemRemoveListener(onItemRemoveListener);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new FavoriteAddressesListAdapter.HeaderViewHolder(view);
    }

    @Override
    public SwipeItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__favorite_address_action, parent, false);
        return new FavoriteAddressesListAdapter.ItemViewHolder(view);
    }

    @Override
    public BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the header layout and HeaderViewHolder, so it carries the same
        // headerTextView id.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__base_recycler_view_header, parent, false);
        return new FavoriteAddressesListAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder) {
        FavoriteAddressesListAdapter.HeaderViewHolder headerViewHolder = (FavoriteAddressesListAdapter.HeaderViewHolder) holder;
        updateHeaderText(headerViewHolder);
    }

    @Override
    public void onItemRemoved() {
        // Recomputes the count from data.size() after a removal, using the base class's
        // headerViewHolder field; the cast holds because onCreateHeaderViewHolder only builds
        // HeaderViewHolder.
        updateHeaderText((FavoriteAddressesListAdapter.HeaderViewHolder) headerViewHolder);
    }

    @Override
    public void onBindItemViewHolder(SwipeItemViewHolder holder, int position, int adapterPosition) {
        // The base bind runs first; position indexes data directly, while adapterPosition is only
        // passed on to the base class.
        super.onBindItemViewHolder(holder, position, adapterPosition);

        FavoriteAddressesListAdapter.ItemViewHolder itemViewHolder = (FavoriteAddressesListAdapter.ItemViewHolder) holder;
        final FavouriteAddress address = data.get(position);
        itemViewHolder.favoriteAddress.setText(address.getCaption());
        itemViewHolder.favoriteName.setText(address.favouriteName);
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row with no note could keep a previous row's note visible.
        if (StringUtils.isNotEmpty(address.note)) {
            itemViewHolder.noteTextView.setVisibility(View.VISIBLE);
            itemViewHolder.noteTextView.setText(address.note);
        } else {
            itemViewHolder.noteTextView.setVisibility(View.GONE);
        }
    }

    public void updateHeaderText(FavoriteAddressesListAdapter.HeaderViewHolder headerViewHolder) {
        // With 3 addresses the header is the formatted string for 3, a space, then the plural form
        // chosen for 3; resources must be injected before any bind or this fails on null.
        headerViewHolder.headerTextView.setText(
                resources.getString(R.string.favoriteAddressActionAdapter_header, data.size())
                + " " + resources.getQuantityString(R.plurals.count_addresses, data.size()));
    }

    public static class HeaderViewHolder extends BaseSwipeAdapter.BaseViewHolder {

        @FindView
        TextView headerTextView;

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static class ItemViewHolder extends SwipeToRemoveAdapter.ItemViewHolder {

        @FindView
        TextView favoriteName;
        @FindView
        TextView favoriteAddress;
        @FindView
        TextView noteTextView;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Keep this string stable: it is the key this adapter supplies for its introduction
     * preference.
     */
    @Override
    public String getIntroductionPrefsKey() {
        return "FAVORITE_ADDRESSES_INTRODUCTION_OPENED";
    }
}
