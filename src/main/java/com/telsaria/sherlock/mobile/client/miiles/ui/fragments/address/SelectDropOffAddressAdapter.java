/*
 * Drop-off address list built on RecentAddressAdapter. Each RecentAddress is wrapped in a
 * TypedWrappedEntity with view type 1, an empty title and its lower-cased caption as filter text.
 * setData replaces both the visible list and its unfiltered copy, while appendData extends both.
 * getItemViewType and the header binder read fields that only this typed wrapper has.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import androidx.annotation.NonNull;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.TypedWrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;

import java.util.List;

import org.brooth.jeta.inject.Producer;

@Producer
public class SelectDropOffAddressAdapter extends RecentAddressAdapter {

    public SelectDropOffAddressAdapter(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onItemSelectedListener, OnFavouriteAddressActionListener onFavouriteAddressActionListener) {
        super(onItemSelectedListener, onFavouriteAddressActionListener);
    }

    @Override
    public int getItemViewType(int position) {

        // Every item in data must be a TypedWrappedEntity, which holds while items arrive only
        // through setData or appendData.
        return ((TypedWrappedEntity) data.get(position)).entityType;
    }

    @Override
    public void onBindHeaderViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        CustomFontTextView headerView = (CustomFontTextView) holder.itemView;
        headerView.setText(((TypedWrappedEntity) data.get(position)).title);
        super.onBindHeaderViewHolder(holder, position);
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<RecentAddress> item1, WrappedEntity<RecentAddress> item2) {
        // Two wrappers whose entities are null never count as the same item.
        return item1.entity != null && item2.entity != null && item1.entity.equals(item2.entity);
    }

    @Override
    public void setData(List items) {
        // data is cleared before the batch and refilled inside it. unfilteredData receives the
        // same wrappers, so filtering can start again from the full list.
        List<WrappedEntity<RecentAddress>> addresses = wrapData(items, false);
        data.clear();
        data.beginBatchedUpdates();
        data.addAll(addresses);
        data.endBatchedUpdates();

        unfilteredData.clear();
        unfilteredData.addAll(addresses);
    }

    @NonNull
    public List<WrappedEntity<RecentAddress>> wrapData(List<RecentAddress> items, boolean favouriteAddress) {
        List<WrappedEntity<RecentAddress>> recentAddressItems = Lists.newArrayList();
        if (ArrayUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                TypedWrappedEntity<RecentAddress> currentItem = createItem(items.get(i));
                recentAddressItems.add(currentItem);
            }
        }
        return recentAddressItems;

    }

    private static TypedWrappedEntity<RecentAddress> createItem(RecentAddress recentAddress) {
        // The caption must be non-null because it is lower-cased here; caption "Main St" gives
        // filter text "main st".
        return new TypedWrappedEntity<>(recentAddress, recentAddress.caption.toLowerCase(), 1, "");
    }

    @Override
    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    @Override
    public void appendData(List<RecentAddress> items) {
        List<WrappedEntity<RecentAddress>> addresses = wrapData(items, true);

        data.beginBatchedUpdates();
        data.addAll(addresses);
        data.endBatchedUpdates();

        unfilteredData.addAll(addresses);
    }

    @Override
    public int getDataSize() {
        // Counts only wrappers that hold an entity, over the unfiltered list; three wrappers, one
        // with a null entity, give 2.
        return Iterables.size(Iterables.filter(unfilteredData, element -> element.entity != null));
    }

    @Override
    public int compare(WrappedEntity<RecentAddress> o1, WrappedEntity<RecentAddress> o2) {
        // Reports every pair as equal, so this adapter imposes no ordering of its own.
        return 0;
    }
}
