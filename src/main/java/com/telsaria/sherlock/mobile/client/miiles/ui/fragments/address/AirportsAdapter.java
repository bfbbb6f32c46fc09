/*
 * Adapter for airport addresses that builds on AddressAdapter and can show a header row titled
 * with the airports string. Whether the header appears is decided by the caller: AirportsFragment
 * passes true and AirportsModalFragment passes false.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

public class AirportsAdapter extends AddressAdapter {

    public AirportsAdapter(CustomerType customerType,
                           @Nullable AddressSearchType addressSearchType,
                           boolean hasHeader,
                           OnListItemSelectedListener itemSelectedListener) {
        super(customerType, addressSearchType, itemSelectedListener);
        // The header flag is an inherited field, set after the super constructor because that
        // constructor takes no such argument.
        this.hasHeader = hasHeader;
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The root of this layout must be a CustomFontTextView, because the next line casts the
        // inflated view to it before setting the title.
        View headerView = layoutInflater.inflate(R.layout.layout_item_select_address_header, parent, false);
        ((CustomFontTextView) headerView).setText(R.string.addressesFragment_airports);
        return new BaseRecyclerAdapter.BaseItemViewHolder(headerView);
    }
}
