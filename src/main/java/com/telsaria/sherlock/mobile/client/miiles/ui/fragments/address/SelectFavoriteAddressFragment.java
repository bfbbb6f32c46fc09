/*
 * Embedded variant of the favourites list, placed by SelectSpecialAddressesFragment in its child
 * container. It reuses all loading, filtering and edit/delete handling from
 * SelectFavoriteAddressModalFragment. It hides the search toolbar, never finishes the activity,
 * and hands a chosen address to SelectAddressActivity instead of setting an activity result and
 * going back.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;

public class SelectFavoriteAddressFragment extends SelectFavoriteAddressModalFragment {

    static {
        MetaHelper.injectStatic(SelectFavoriteAddressFragment.class);
    }

    /**
     * As in the parent factory, both values are assigned to fields on the new instance, where
     * performLoadData and the adapter read them.
     */
    public static SelectFavoriteAddressFragment newInstance(CustomerType customerType,
                                                            AddressSearchType addressSearchType){
        SelectFavoriteAddressFragment fragment = new SelectFavoriteAddressFragment();
        fragment.customerType = customerType;
        fragment.addressSearchType = addressSearchType;
        return fragment;
    }

    @Override
    public void finishActivityIfBackStackEmpty() {
        //we don't finish activity
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchToolbarView.setVisibility(View.GONE);
        // Turning off nested scrolling stops the RecyclerView from scrolling on its own, so the
        // enclosing scroll container moves the list as a whole.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    public void onServiceAvailable(CustomerType customerType, Address address) {
        // The cast assumes the host is a SelectAddressActivity; any other host throws
        // ClassCastException here.
        Logger.INSTANCE.i("onServiceAvailable: back with result - OK");
        ((SelectAddressActivity)getActivity()).onFavouriteAddressClicked(address);
    }

    @Override
    public SelectFavoriteAddressAdapter initAdapter() {
        // Same arguments as the modal's adapter except the last flag, which is true here and false
        // there.
        return new SelectFavoriteAddressAdapter(addressSearchType, itemSelectedListener, onFavouriteAddressDeleteListener, true);
    }
}
