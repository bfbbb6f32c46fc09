package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMapOptions;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address.SearchAddressOnMapFragment;

/**
 * The main screen's map: the pickup search map of MainActivity. The camera target is searched as
 * the pickup address whenever the camera settles.
 */
public class MainMapFragment extends SearchAddressOnMapFragment {

    public static MainMapFragment newInstance(GoogleMapOptions options) {
        MainMapFragment instance = new MainMapFragment();
        Bundle args = new Bundle();
        args.putParcelable("MapOptions", options);
        instance.setArguments(args);
        return instance;
    }
}
