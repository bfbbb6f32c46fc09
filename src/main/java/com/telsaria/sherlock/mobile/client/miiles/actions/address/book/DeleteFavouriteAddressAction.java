/*
 * Removes a favourite address on the server, then clears it from the local copies. execute
 * requires a favourite, calls deleteFavouriteAddress, and queues a LoadDropAddressListAction to
 * rebuild the drop-off list on an OK response with both coordinates set. deleteFavouriteAddress
 * sends the request with deleteRecent false and deletes the matching favourite rows. It also
 * strips the name, note and type from the recent address with that id, and clears the name and
 * note in the cached drop-off list and the restriction helper's entry.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.CreateFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.DeleteFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

public class DeleteFavouriteAddressAction extends ClientRestAction<CreateFavouriteAddressResponse> {

    @Inject
    protected DbManager dbManager;

    @Inject
    protected StorageBean storageBean;

    /**
     * The favourite being removed. Its addressId and name identify it locally, and on success it
     * becomes the response's address.
     */
    private FavouriteAddress favouriteAddress;
    /**
     * Sent with the request and used for the helper lookup, while the local delete filters by the
     * favourite's own customerType instead.
     */
    private CustomerType customerType;
    private Double latitude;
    private Double longitude;

    public DeleteFavouriteAddressAction(FavouriteAddress favouriteAddress, CustomerType customerType, Double latitude, Double longitude) {
        this.favouriteAddress = favouriteAddress;
        this.customerType = customerType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public CreateFavouriteAddressResponse execute(ClientRestManager rest) throws RestError {
        // Only the favourite is required; a null customerType is sent as is.
        Preconditions.checkNotNull(favouriteAddress);
        CreateFavouriteAddressResponse response = deleteFavouriteAddress();
        if (response != null && response.status == ResponseStatus.OK && latitude != null && longitude != null) {
            loadDropAddresses();
        }
        return response;
    }

    private CreateFavouriteAddressResponse deleteFavouriteAddress() throws RestNetworkError, RestServerError {
        DeleteFavouriteAddressRequest deleteFavouriteAddressRequest = new DeleteFavouriteAddressRequest();
        deleteFavouriteAddressRequest.customerType = customerType;
        deleteFavouriteAddressRequest.addressId = favouriteAddress.addressId;
        // The request asks to keep the recent entry. Locally the recent row is likewise kept, with
        // only its favourite fields reset below.
        deleteFavouriteAddressRequest.deleteRecent = false;
        CreateFavouriteAddressResponse response = rest.getService(AddressBookRestService.class).deleteFavouriteAddress(deleteFavouriteAddressRequest);
        if (response != null && response.status == ResponseStatus.OK) {
            // The response's address is replaced by the caller's favourite, so the returned object
            // is the one that was passed in.
            response.address = favouriteAddress;
            try {
                DeleteBuilder<FavouriteAddress, ?> deleteBuilder = dbManager.getDao(FavouriteAddress.class).deleteBuilder();
                // All three conditions must hold, so a stored favourite whose name differs from
                // this object's favouriteName is not deleted.
                deleteBuilder.where()
                        .eq("FAVOURITE_NAME", favouriteAddress.favouriteName).and()
                        .eq("CUSTOMER_TYPE", favouriteAddress.customerType).and()
                        .eq("ADDRESS_ID", favouriteAddress.addressId);
                deleteBuilder.delete();

                Dao<RecentAddress, ?> recentAddressDao = dbManager.getDao(RecentAddress.class);
                // Looked up by address id alone. Only the first matching recent row is reset, with
                // its type set back to DEFAULT.
                RecentAddress recentAddress = recentAddressDao.queryBuilder().where()
                        .eq("ADDRESS_ID", favouriteAddress.addressId).queryForFirst();
                if (recentAddress != null) {
                    recentAddress.favouriteName = null;
                    recentAddress.note = null;
                    recentAddress.favouriteAddressType = FavouriteAddress.FavouriteAddressType.DEFAULT;
                    recentAddressDao.update(recentAddress);
                }
            } catch (SQLException e) {
                // SQL failures are only logged, so the cache and helper updates below still run
                // and the OK response is still returned.
                Logger.INSTANCE.e(e.getMessage());
            }

            LoadDropAddressListAction.DropAddressesCache dropAddressesCache = (LoadDropAddressListAction.DropAddressesCache) storageBean.get("DROP_OFF_ADDRESSES");
            if (dropAddressesCache != null) {
                // Only the first cached entry with this address id is changed, and unlike the
                // database row it keeps its favouriteAddressType. The cache is stored back even if
                // nothing matched.
                for (RecentAddress address : dropAddressesCache.addresses) {
                    if (address.addressId.equals(favouriteAddress.addressId)) {
                        address.favouriteName = null;
                        address.note = null;
                        break;
                    }
                }
                storageBean.store("DROP_OFF_ADDRESSES", dropAddressesCache);
            }

            // The helper's entry is reset like the database row, type included. The lookup uses
            // the favourite now held in response.address.
            RecentAddress restrictedAddress = AddressesRestrictionsHelper.searchRestrictedBookAddress(customerType, response.address);
            if (restrictedAddress != null) {
                restrictedAddress.favouriteName = null;
                restrictedAddress.note = null;
                restrictedAddress.favouriteAddressType = FavouriteAddress.FavouriteAddressType.DEFAULT;
            }
        }
        return response;
    }

    /**
     * Hands a LoadDropAddressListAction for the same coordinates and customer type, with true as
     * its last argument, to actionExecutor. Its result is not read.
     */
    private void loadDropAddresses() {
        actionExecutor.execute(new LoadDropAddressListAction(latitude, longitude, customerType, true));
    }
}
