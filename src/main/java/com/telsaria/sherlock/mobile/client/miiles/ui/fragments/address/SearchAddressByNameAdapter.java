/*
 * Serves name-search results through RecentAddressAdapter, reusing its item-selection and
 * favourite-action listeners. The only change is that compare reports every pair of items as
 * equal.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.WrappedEntity;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnFavouriteAddressActionListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;

public class SearchAddressByNameAdapter extends RecentAddressAdapter {

    public SearchAddressByNameAdapter(OnListItemSelectedListener<WrappedEntity<RecentAddress>> onListItemSelectedListener,
                                      OnFavouriteAddressActionListener onFavouriteAddressActionListener) {
        super(onListItemSelectedListener, onFavouriteAddressActionListener);
    }

    @Override
    public int compare(WrappedEntity<RecentAddress> lhs, WrappedEntity<RecentAddress> rhs) {
        // Returning 0 means this comparison never ranks one result ahead of another.
        return 0;
    }
}
