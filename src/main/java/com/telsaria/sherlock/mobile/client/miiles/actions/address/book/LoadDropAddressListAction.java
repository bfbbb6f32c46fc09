/*
 * Loads drop-off address suggestions near a coordinate for a customer type, keeping a single
 * cached entry in the storage bean under DROP_OFF_ADDRESSES. The cached entry answers a call only
 * when force is false and its customer type and coordinates match exactly; otherwise the service
 * is queried. Returned addresses are stamped with the customer type and classified as HOME, WORK
 * or DEFAULT by name, and an OK reply replaces the cached entry.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadDropoffAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.jeta.inject.Inject;

public class LoadDropAddressListAction extends ClientRestAction<LoadDropoffAddressListResponse> {
    @Inject protected StorageBean storageBean;

    private CustomerType customerType;
    private double latitude;
    private double longitude;
    /**
     * When true, the cached entry is ignored and the server is always queried, though an OK reply
     * still overwrites the entry.
     */
    private boolean force;

    public LoadDropAddressListAction(double latitude, double longitude, CustomerType customerType, boolean force){
        this.customerType = customerType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.force = force;
    }

    @Override
    public LoadDropoffAddressListResponse execute(ClientRestManager restManager) throws RestError {
        DropAddressesCache dropAddressesCache = force ? null : (DropAddressesCache) storageBean.get("DROP_OFF_ADDRESSES");
        // Coordinates are compared with ==, so a position that differs by any amount, such as
        // 55.7500 versus 55.7501, misses the cache and triggers a server call.
        if (dropAddressesCache != null
                && dropAddressesCache.customerType == customerType
                && dropAddressesCache.latitude == latitude
                && dropAddressesCache.longitude == longitude){
            // A cache hit builds a fresh response with only the addresses filled in; no status is
            // set here.
            LoadDropoffAddressListResponse response = new LoadDropoffAddressListResponse();
            response.addresses = dropAddressesCache.addresses;
            return response;
        }
        LoadDropoffAddressListRequest request = new LoadDropoffAddressListRequest();
        request.customerType = customerType;
        request.latitude = latitude;
        request.longitude = longitude;
        //noinspection ConstantConditions
        LoadDropoffAddressListResponse response = restManager.getService(AddressBookRestService.class).loadDropAddresses(request);

        // Addresses are tagged before the status check below, so even a non-OK reply with
        // addresses has them stamped and classified.
        if (response.addresses != null){
            String home = MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_home);
            String work = MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_work);
            for (FavouriteAddress favouriteAddress: response.addresses){
                favouriteAddress.customerType = customerType;
                String name = favouriteAddress.favouriteName;
                // Uses the same exact label match as the favourite list load: a name equal to the
                // home label gives HOME, one equal to the work label gives WORK, and anything else
                // gives DEFAULT.
                favouriteAddress.favouriteAddressType =
                        home.equals(name) ? FavouriteAddress.FavouriteAddressType.HOME :
                                (work.equals(name) ? FavouriteAddress.FavouriteAddressType.WORK :
                                        FavouriteAddress.FavouriteAddressType.DEFAULT);
            }
        }

        // Only an OK reply is cached, and it replaces any previous entry whatever its customer
        // type or position. Other replies leave the earlier entry in place.
        if (response.status == ResponseStatus.OK) {
            DropAddressesCache cache = new DropAddressesCache();
            cache.customerType = customerType;
            cache.addresses = response.addresses;
            cache.latitude = latitude;
            cache.longitude = longitude;
            storageBean.store("DROP_OFF_ADDRESSES", cache);
        }
        return response;
    }

    /**
     * Snapshot of the last OK reply together with the inputs it answered; those inputs serve as
     * the lookup key on the next call.
     */
    public class DropAddressesCache{
        public CustomerType customerType;
        public double latitude;
        public double longitude;
        public ArrayList<RecentAddress> addresses;
    }
}
