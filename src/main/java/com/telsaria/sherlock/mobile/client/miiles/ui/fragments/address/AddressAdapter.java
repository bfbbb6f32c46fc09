/*
 * Shows a filterable list of addresses, with one caption per row and the caption also used as the
 * filter text. Rows restricted for the current search type are dimmed rather than hidden. Sorting
 * puts addresses without an id first and orders the rest by caption. The diff callbacks treat
 * wrappers with equal addresses as the same row and never report a content change.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AddressAdapter<T extends Address> extends BaseFilterAdapter<T> {

    private CustomerType customerType = null;
    /**
     * When this is null, every row is drawn at full opacity.
     */
    @Nullable
    private AddressSearchType addressSearchType = null;

    @Inject protected Context context;

    public AddressAdapter(OnListItemSelectedListener<WrappedEntity<T>> onItemSelectedListener) {
        super(false, false, onItemSelectedListener);
    }

    public AddressAdapter(CustomerType customerType, @Nullable AddressSearchType addressSearchType, OnListItemSelectedListener<WrappedEntity<T>> onItemSelectedListener) {
        this(onItemSelectedListener);
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_address, parent, false);

        return new AddressItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder holder, int position, int adapterPosition) {

        AddressItemViewHolder itemViewHolder = (AddressItemViewHolder) holder;

        // The bound position indexes data directly; no header or footer shift applies because the
        // constructor passes false for both.
        WrappedEntity<T> addressWrappedEntity = data.get(position);
        T address = addressWrappedEntity.entity;

        // A null entity leaves the recycled row showing whatever it last displayed.
        if (address == null) {
            return;
        }

        setAddressCaption(itemViewHolder.nameTextView, address);

        AddressesRestrictions restrictions = address.restrictions;
        // Alpha drops to 0.3 only when restrictions exist, a search type is set and the address is
        // restricted for that type. If any of these is missing, the row stays at alpha 1.
        if (restrictions == null || addressSearchType == null || !restrictions.isRestricted(addressSearchType)) {
            itemViewHolder.nameTextView.setAlpha(1f);
        } else {
            itemViewHolder.nameTextView.setAlpha(0.3f);
        }
    }

    public void setAddressCaption(TextView textView, T address) {
        textView.setText(getAddressCaption(address));
    }

    /**
     * Only the displayed text goes through this method; collectDataToFilter calls getCaption
     * directly, so overriding this changes what rows show but not what filtering matches.
     */
    public String getAddressCaption(T address) {
        return address.getCaption();
    }

    /**
     * Example: ids null, 5 and 3 with captions B, A and C sort as the null-id address first, then
     * A, then C. Two null ids compare equal, and captions are compared case-sensitively by
     * String.compareTo.
     */
    @Override
    public int compare(WrappedEntity<T> o1, WrappedEntity<T> o2) {
        if (o1.entity.addressId == null) {
            return o2.entity.addressId == null ? 0 : -1;
        }
        if (o2.entity.addressId == null) {
            return 1;
        }

        return o1.entity.getCaption().compareTo(o2.entity.getCaption());
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<T> item1, WrappedEntity<T> item2) {
        // Compares the entities directly, so a null entity in item1 would not be handled here.
        return item1.entity.equals(item2.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<T> oldItem, WrappedEntity<T> newItem) {
        // Always true, so the diff never marks an equal address as changed content.
        return true;
    }

    @Override
    public String collectDataToFilter(T address) {
        return address.getCaption();
    }

    public static class AddressItemViewHolder extends BaseRecyclerAdapter.BaseItemViewHolder {

        @FindView
        public TextView nameTextView;

        public AddressItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
