/*
 * Edits a favourite address on the server and mirrors the result locally. editFavouriteAddress
 * sends the request. On an OK reply that holds an address, saveToDatabase writes it and the
 * matching recent address in one transaction, and saveToCache then patches the cached drop-off
 * list. A fresh drop-off list is loaded only when that whole path returns a response and both
 * coordinates are set. The injected dbManager and storageBean are both used on that path.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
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
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.EditFavouriteAddressRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.EditFavouriteAddressResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.sql.SQLException;

import org.brooth.jeta.inject.Inject;

/**
 * Action editing favourite address.
 *
 */

public class EditFavouriteAddressAction extends ClientRestAction<EditFavouriteAddressResponse> {

    /**
     * The address being edited. Its id and addressId key the local updates, and its type is
     * carried over to the saved copy.
     */
    private Address favouriteAddress;
    private String favouriteName;
    private String note;
    private CustomerType customerType;
    /**
     * Latitude and longitude are read only to decide on and feed the drop-off reload. Either one
     * being null skips the reload.
     */
    private Double latitude;
    private Double longitude;

    @Inject
    protected DbManager dbManager;

    @Inject
    protected StorageBean storageBean;

    public EditFavouriteAddressAction(Address favouriteAddress, String favouriteName,
                                      String note, CustomerType customerType,
                                      Double latitude, Double longitude) {
        this.favouriteAddress = favouriteAddress;
        this.favouriteName = favouriteName;
        this.note = note;
        this.customerType = customerType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public EditFavouriteAddressResponse execute(ClientRestManager manager) throws RestError {
        Preconditions.checkNotNull(favouriteAddress);

        EditFavouriteAddressResponse response = editFavouriteAddress();
        // A null here covers a missing reply, a failed status and a reply without an address, and
        // none of these triggers the reload.
        if (response != null && response.status == ResponseStatus.OK) {
            if (latitude != null && longitude != null) {
                loadDropAddresses();
            }
        }
        return response;
    }

    /**
     * Returns null when the status is not OK, or when the response holds no address. A failure of
     * the call is rethrown as is, a failure of the save unchecked.
     */
    private EditFavouriteAddressResponse editFavouriteAddress() throws RestError {
        try {
            EditFavouriteAddressRequest request = new EditFavouriteAddressRequest();
            request.customerType = customerType;
            request.favouriteAddress =
                    new ShortFavouriteAddressDto(customerType, favouriteName, note, favouriteAddress);
            EditFavouriteAddressResponse response =
                    rest.getService(AddressBookRestService.class).editFavouriteAddress(request);

            // A missing reply or any status other than OK ends the edit with nothing written
            // locally.
            if (response == null || response.status != ResponseStatus.OK) {
                return null;
            }

            FavouriteAddress newFavouriteAddress = response.address;
            if (newFavouriteAddress != null) {
                // The server's copy takes the type of the edited address when that is a
                // FavouriteAddress, and DEFAULT otherwise. Editing a plain Address therefore
                // yields a DEFAULT entry.
                newFavouriteAddress.favouriteAddressType = favouriteAddress instanceof FavouriteAddress ?
                        ((FavouriteAddress) favouriteAddress).favouriteAddressType :
                        FavouriteAddress.FavouriteAddressType.DEFAULT;
                saveToDatabase(newFavouriteAddress);

                // Cache errors are swallowed so that the database write still counts as success.
                // This includes the NullPointerException thrown when no drop-off list is stored.
                try {
                    saveToCache();
                } catch (RuntimeException e) {
                    // the edit is already saved; the cached entries stay as they were
                }

                return response;
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    private void saveToDatabase(FavouriteAddress newFavouriteAddress) throws SQLException {
        dbManager.callInTransaction(() -> {
            // Inside the transaction, the server's copy takes the local id of the edited address,
            // so it is stored under the row being edited.
            newFavouriteAddress.id = favouriteAddress.id;
            dbManager.cascadeCreateOrUpdate(newFavouriteAddress);

            // Keeps the recent-address copy in step with the favourite. Both writes share the one
            // callInTransaction call.
            updateRecentIfExist(newFavouriteAddress);

            // The helper's matching restricted book address gets the new name and note set on the
            // object it returns.
            RecentAddress addressFromBook =
                    AddressesRestrictionsHelper.searchRestrictedBookAddress(customerType, newFavouriteAddress);

            if (addressFromBook != null) {
                addressFromBook.favouriteName = favouriteName;
                addressFromBook.note = note;
            }

            return null;
        });
    }

    private void updateRecentIfExist(FavouriteAddress newFavouriteAddress) throws SQLException {
        // Looks up at most one recent address, matching both addressId and customer type. If none
        // is found, nothing changes.
        RecentAddress recentAddress = dbManager.getDao(RecentAddress.class).queryBuilder().where()
                .eq("ADDRESS_ID", newFavouriteAddress.addressId)
                .and()
                .eq("CUSTOMER_TYPE", customerType)
                .queryForFirst();
        if (recentAddress != null) {
            // Name, note and type are copied from the saved favourite, not from the constructor
            // values.
            recentAddress.favouriteName = newFavouriteAddress.favouriteName;
            recentAddress.note = newFavouriteAddress.note;
            recentAddress.favouriteAddressType = newFavouriteAddress.favouriteAddressType;
            dbManager.cascadeCreateOrUpdate(recentAddress);
        }
    }

    private void saveToCache() {
        LoadDropAddressListAction.DropAddressesCache dropAddressesCache =
                (LoadDropAddressListAction.DropAddressesCache) storageBean.get("DROP_OFF_ADDRESSES");
        // Matching uses the edited address's addressId, and only the first match is changed before
        // the list is stored back.
        for (RecentAddress dropAddress : dropAddressesCache.addresses) {
            if (dropAddress.addressId.equals(favouriteAddress.addressId)) {
                dropAddress.favouriteName = favouriteName;
                dropAddress.note = note;
                break;
            }
        }
        storageBean.store("DROP_OFF_ADDRESSES", dropAddressesCache);
    }

    private void loadDropAddresses() {
        actionExecutor.execute(
                new LoadDropAddressListAction(latitude, longitude, customerType, true));
    }

}
