/*
 * Reports whether the drop-off address list kept in the shared StorageBean under
 * "DROP_OFF_ADDRESSES" was loaded for the same customer type and coordinates given to the
 * constructor. When nothing is stored, it returns false.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;

import org.brooth.jeta.inject.Inject;

public class CheckDropAddressListCacheAction extends Action<Boolean> {

    @Inject
    protected StorageBean storageBean;

    private double latitude;
    private double longitude;
    private CustomerType customerType;

    public CheckDropAddressListCacheAction(double latitude, double longitude, CustomerType customerType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.customerType = customerType;
    }

    @Override
    public Boolean execute() {
        LoadDropAddressListAction.DropAddressesCache dropAddressesCache = (LoadDropAddressListAction.DropAddressesCache) storageBean.get("DROP_OFF_ADDRESSES");
        // Coordinates must match exactly as doubles, so a cache loaded at 51.5 misses for
        // 51.500001. The stored object is cast to LoadDropAddressListAction.DropAddressesCache,
        // the type the create and delete actions also read and write under this key.
        if (dropAddressesCache != null && dropAddressesCache.customerType == customerType &&
                dropAddressesCache.latitude == latitude && dropAddressesCache.longitude == longitude) {
            return true;
        }
        return false;
    }
}
