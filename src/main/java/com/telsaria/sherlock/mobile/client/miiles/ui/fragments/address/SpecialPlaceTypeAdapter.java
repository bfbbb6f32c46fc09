/*
 * Recycler adapter listing special place types by name. It reuses the address item layout and
 * AddressAdapter's item view holder. Sorting puts entries with a null id first and orders the rest
 * by name. Filtering matches on the name alone. The context field is filled by
 * SpecialPlaceTypeAdapter_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseFilterAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

public class SpecialPlaceTypeAdapter extends BaseFilterAdapter<SpecialPlaceType> {

    @Inject
    protected Context context;

    private CustomerType customerType;

    public SpecialPlaceTypeAdapter(CustomerType customerType,
                                   OnListItemSelectedListener<WrappedEntity<SpecialPlaceType>> listener) {
        super(false, false, listener);
        this.customerType = customerType;
    }

    @Override
    public BaseRecyclerAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout__item_address, parent, false);
        // The holder is an AddressAdapter.AddressItemViewHolder, which onBindItemViewHolder casts
        // back to.
        return new AddressAdapter.AddressItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.BaseItemViewHolder holder, int pos, int adapterPosition) {
        AddressAdapter.AddressItemViewHolder itemViewHolder = (AddressAdapter.AddressItemViewHolder) holder;
        // pos indexes the adapter's data list; adapterPosition is not used for the lookup.
        WrappedEntity<SpecialPlaceType> item = data.get(pos);
        SpecialPlaceType specialPlaceType = item.entity;
        // When the wrapped entity is null, the name view is left untouched.
        if (specialPlaceType != null) {
            itemViewHolder.nameTextView.setText(specialPlaceType.name);
        }
    }

    /**
     * A null id on t1 returns -1 before t2 is checked, so an entry with no id sorts ahead of the
     * others. Otherwise names are compared with String.compareTo, which is case-sensitive: "Zone"
     * comes before "airport". A null entity or a null name throws NullPointerException.
     */
    @Override
    public int compare(WrappedEntity<SpecialPlaceType> t1, WrappedEntity<SpecialPlaceType> t2) {
        if (t1.entity.id == null) {
            return -1;
        }
        if (t2.entity.id == null) {
            return 1;
        }
        return t1.entity.name.compareTo(t2.entity.name);
    }

    @Override
    public boolean areItemsTheSame(WrappedEntity<SpecialPlaceType> item1, WrappedEntity<SpecialPlaceType> item2) {
        // Identity relies on the entity's equals.
        return item1.entity.equals(item2.entity);
    }

    @Override
    public boolean areContentsTheSame(WrappedEntity<SpecialPlaceType> oldItem, WrappedEntity<SpecialPlaceType> newItem) {
        // Contents are always reported unchanged, so items matched by areItemsTheSame are treated
        // as unchanged.
        return true;
    }

    @Override
    public String collectDataToFilter(SpecialPlaceType specialPlaceType) {
        // Filter text is the name alone, so a null name reaches the filter as null.
        return specialPlaceType.name;
    }
}
