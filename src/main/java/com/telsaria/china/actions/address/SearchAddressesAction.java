package com.telsaria.china.actions.address;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.Action;

/**
 * Searches the addresses at the coordinates set before it runs.
 */
public abstract class SearchAddressesAction<T extends HasAddress> extends Action<T[]> {

    protected LatLng coordinates;

    public void setCoordinates(LatLng coordinates) {
        this.coordinates = coordinates;
    }
}
