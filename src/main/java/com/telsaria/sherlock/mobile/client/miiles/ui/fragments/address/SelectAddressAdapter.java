/*
 * Turns a list of recent addresses into a sectioned list: a frequent header, the first N addresses
 * (N is a resource integer), then a recent header and the rest. Each row is a TypedWrappedEntity
 * with type 0 for headers and 1 for addresses, and getItemViewType returns that type. setData
 * replaces both data and unfilteredData with the wrapped list, while appendData adds wrapped
 * addresses to both without any headers.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.TypedWrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.List;

import org.brooth.jeta.inject.Producer;

@Producer
public class SelectAddressAdapter extends RecentAddressAdapter {

    /**
     * Field initialisers run after the superclass constructor, so context must already be set by
     * it.
     */
    private int frequentAddressesLimit = context.getResources().getInteger(R.integer.selectAddress_frequentAddressesLimit);

    public SelectAddressAdapter(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onListItemSelectedListener,
                                OnFavouriteAddressActionListener listener) {
        super(onListItemSelectedListener, listener);
        hasHeader = false;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_select_address_header, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        TypedWrappedEntity<RecentAddress> wrappedEntity = (TypedWrappedEntity<RecentAddress>) data.get(position);
        return wrappedEntity.entityType;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        TypedWrappedEntity<RecentAddress> wrappedEntity = (TypedWrappedEntity<RecentAddress>) data.get(position);
        ((CustomFontTextView) holder.itemView).setText(wrappedEntity.title);
        super.onBindHeaderViewHolder(holder, position);
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<RecentAddress> oldItem, WrappedEntity<RecentAddress> newItem) {
        // Headers carry a null entity, so a header is never the same item as anything.
        boolean theSame = false;
        if (oldItem.entity != null && newItem.entity != null) {
            theSame = oldItem.entity.equals(newItem.entity);
        }
        return theSame;
    }

    @Override
    public boolean hasData() {
        return data != null && data.size() > 0;
    }

    @Override
    public void setData(List newData) {
        List<WrappedEntity<RecentAddress>> data = wrapData(newData, false);
        this.data.clear();
        this.data.beginBatchedUpdates();
        this.data.addAll(data);
        this.data.endBatchedUpdates();
        unfilteredData.clear();
        unfilteredData.addAll(data);
    }

    @NonNull
    public List<WrappedEntity<RecentAddress>> wrapData(final List<RecentAddress> newData, boolean appendMode) {
        List<WrappedEntity<RecentAddress>> data = Lists.newArrayList();
        // Example with a limit of 3 and five addresses: frequent header, three addresses, recent
        // header, two addresses, seven entries in all. With three or fewer addresses no recent
        // header appears, and an empty list gives no entries, not even a header.
        if (ArrayUtils.isNotEmpty(newData)) {
            if (!appendMode) {
                data.add(createHeader(context, R.string.selectAddressFragment_frequentHeader));
            }
            for (int i = 0; i < newData.size(); i++){
                if (i == frequentAddressesLimit && !appendMode ) {
                    data.add(createHeader(context, R.string.selectAddressFragment_recentHeader));
                }
                data.add(createItem(newData.get(i)));
            }
        }
        return data;
    }

    private static TypedWrappedEntity<RecentAddress> createHeader(Context context, int resId) {
        // Headers have a null entity, empty filter text and type 0; the title holds the resolved
        // string.
        return new TypedWrappedEntity<>(null, "", 0, context.getString(resId));
    }

    private static TypedWrappedEntity<RecentAddress> createItem(RecentAddress recentAddress) {
        // Addresses get type 1 and their caption in lower case as filter text, so the caption must
        // be non-null.
        return new TypedWrappedEntity<>(recentAddress, recentAddress.caption.toLowerCase(), 1, "");
    }

    @Override
    public void appendData(List<RecentAddress> newData) {
        List<WrappedEntity<RecentAddress>> data = wrapData(newData, true);
        this.data.beginBatchedUpdates();
        this.data.addAll(data);
        this.data.endBatchedUpdates();
        this.unfilteredData.addAll(data);
    }

    @Override
    public int getDataSize() {
        // Counts only address rows, skipping headers.
        return Iterables.size(Iterables.filter(unfilteredData, entity -> entity.entity != null));
    }

    @Override
    public int compare(WrappedEntity<RecentAddress> o1, WrappedEntity<RecentAddress> o2) {
        return 0;
    }

}
