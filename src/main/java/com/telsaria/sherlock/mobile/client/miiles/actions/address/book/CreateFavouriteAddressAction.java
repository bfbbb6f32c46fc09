/*
 * Saves an address as a favourite on the server, then mirrors the server's answer locally. execute
 * checks its inputs and calls createFavouriteAddress, which posts the request and writes the
 * returned favourite and any matching recent address in one database transaction. It then updates
 * the cached drop-off list and the restriction helper's entry with the new name and note. Only
 * after an OK response with both coordinates set does execute queue a LoadDropAddressListAction
 * through the action executor to rebuild the drop-off list.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.address.ShortFavouriteAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class CreateFavouriteAddressAction extends ClientRestAction<CreateFavouriteAddressResponse> {

    @Inject
    protected DbManager dbManager;

    @Inject
    protected StorageBean storageBean;

    /**
     * Address to save. Its addressId may be null, in which case the id the server returns is used
     * for the cache and recent-address lookups below.
     */
    private Address address;
    private String favouriteName;
    private String note;
    private CustomerType customerType;
    private FavouriteAddress.FavouriteAddressType favouriteAddressType;
    /**
     * Boxed so either may be null; a null latitude or longitude skips the drop-off list reload
     * after a successful save.
     */
    private Double latitude;
    private Double longitude;

    public CreateFavouriteAddressAction(String favouriteName, String note, Address address, CustomerType customerType, FavouriteAddress.FavouriteAddressType favouriteAddressType, Double latitude, Double longitude) {
        this.address = address;
        this.favouriteName = favouriteName;
        this.note = note;
        this.customerType = customerType;
        this.favouriteAddressType = favouriteAddressType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public CreateFavouriteAddressResponse execute(ClientRestManager rest) throws RestError {
        // Guava's checkNotNull throws NullPointerException before any request when address or
        // customerType is null. The name, note and favourite type are not checked.
        Preconditions.checkNotNull(address);
        Preconditions.checkNotNull(customerType);
        CreateFavouriteAddressResponse response = createFavouriteAddress();
        // A null or non-OK response is returned as is, with no reload.
        if (response != null && response.status == ResponseStatus.OK && latitude != null && longitude != null) {
            loadDropAddresses();
        }
        return response;
    }

    /**
     * Returns the server response with its address fields adjusted. A null response, a non-OK
     * status or a missing address leaves the database, cache and helper untouched.
     */
    private CreateFavouriteAddressResponse createFavouriteAddress() throws RestNetworkError, RestServerError {
        CreateFavouriteAddressRequest createFavouriteAddressRequest = new CreateFavouriteAddressRequest();
        createFavouriteAddressRequest.customerType = customerType;
        createFavouriteAddressRequest.favouriteAddress = new ShortFavouriteAddressDto(customerType, favouriteName, note, address);
        // RestNetworkError and RestServerError from this call propagate to the caller of execute.
        final CreateFavouriteAddressResponse response = rest.getService(AddressBookRestService.class).createFavouriteAddress(createFavouriteAddressRequest);
        if (response != null && response.status == ResponseStatus.OK && response.address != null) {
            try {
                // The lookup, the cascading write and the recent-address update run in one
                // callInTransaction call. Any SQLException it raises is rethrown as an unchecked
                // RuntimeException, so the cache and helper below are not touched in that case.
                dbManager.callInTransaction(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // A stored favourite with the same server address id and customer type
                        // lends its id, so cascadeCreateOrUpdate writes over that row instead of
                        // adding a second one. Otherwise genarateId gives the address a new id.
                        FavouriteAddress favouriteAddressEntity = dbManager.getDao(FavouriteAddress.class).queryBuilder().where().eq("ADDRESS_ID", response.address.addressId).and().eq("CUSTOMER_TYPE", customerType).queryForFirst();
                        if (favouriteAddressEntity != null) {
                            response.address.id = favouriteAddressEntity.id;
                        } else {
                            response.address.genarateId();
                        }
                        // The favourite type comes from the constructor and replaces whatever the
                        // response carried, before the write.
                        response.address.favouriteAddressType = favouriteAddressType;
                        // Restrictions get their own id only when present, ahead of the cascading
                        // write that stores them with the address.
                        if (response.address.restrictions != null) {
                            response.address.restrictions.genarateId();
                        }
                        dbManager.cascadeCreateOrUpdate(response.address);
                        // Runs inside the transaction after the favourite is written, using the
                        // response's address as the source for the rebuilt recent entry.
                        updateRecentAddressIfExist(response.address);
                        return null;
                    }
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }

            // The cached list is edited in place and stored back under the same key. The cast
            // assumes the object stored there is a LoadDropAddressListAction.DropAddressesCache.
            LoadDropAddressListAction.DropAddressesCache dropAddressesCache = (LoadDropAddressListAction.DropAddressesCache) storageBean.get("DROP_OFF_ADDRESSES");
            if (dropAddressesCache != null) {
                // Only the first cached entry with the request's addressId, or the returned one
                // when the request has none, gets the new name and note. The cache is stored back
                // even when none matched.
                for (RecentAddress recentAddress : dropAddressesCache.addresses) {
                    // For example, when address.addressId is null and the server returns addressId
                    // 42, only a cached entry whose addressId equals 42 is renamed.
                    if (recentAddress.addressId.equals(address.addressId == null ? response.address.addressId : address.addressId)) {
                        recentAddress.favouriteName = favouriteName;
                        recentAddress.note = note;
                        break;
                    }
                }
                storageBean.store("DROP_OFF_ADDRESSES", dropAddressesCache);
            }

            // Only the object the helper returns is edited; no store or database write follows for
            // it.
            RecentAddress restrictedAddress = AddressesRestrictionsHelper.searchRestrictedBookAddress(customerType, response.address);
            if (restrictedAddress != null) {
                restrictedAddress.favouriteName = favouriteName;
                restrictedAddress.note = note;
            }
        }
        return response;
    }

    /**
     * Rebuilds the recent address that shares the favourite's address id from the saved favourite,
     * copying the old row id and all three usage counters so the write replaces that row with its
     * counts intact. The query does not filter by customer type, so the first row with that id is
     * used. Nothing happens when no such row exists.
     */
    private void updateRecentAddressIfExist(FavouriteAddress favouriteAddress) throws SQLException {
        RecentAddress recentAddressEntity = dbManager.getDao(RecentAddress.class).queryBuilder().where()
                .eq("ADDRESS_ID", address.addressId == null ? favouriteAddress.addressId : address.addressId).queryForFirst();
        if (recentAddressEntity != null) {
            RecentAddress newRecentAddressEntity = RecentAddress.createRecentAddress(favouriteAddress);
            newRecentAddressEntity.id = recentAddressEntity.id;
            newRecentAddressEntity.usageCount = recentAddressEntity.usageCount;
            newRecentAddressEntity.dropUsageCount = recentAddressEntity.dropUsageCount;
            newRecentAddressEntity.pickupUsageCount = recentAddressEntity.pickupUsageCount;
            dbManager.cascadeCreateOrUpdate(newRecentAddressEntity);
        }
    }

    /**
     * Passes a new LoadDropAddressListAction for the stored coordinates and customer type, with
     * true as its last argument, to actionExecutor. Its result is not read here.
     */
    private void loadDropAddresses() {
        actionExecutor.execute(new LoadDropAddressListAction(latitude, longitude, customerType, true));
    }
}
