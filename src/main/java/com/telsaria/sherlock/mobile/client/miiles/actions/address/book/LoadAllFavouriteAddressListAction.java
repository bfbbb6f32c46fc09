/*
 * Fetches every favourite address of one customer type from the address-book service and replaces
 * the local cache with them. The server is called first, and only an OK reply reaches the
 * transaction that deletes the cached favourites of that type and inserts the new ones. Each new
 * address is tagged HOME, WORK or DEFAULT by comparing its name with the localized home and work
 * labels. REST errors propagate to the caller, while any other failure yields a null response.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.rest.AddressBookRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.LoadAllFavouriteAddressListResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Collections;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class LoadAllFavouriteAddressListAction extends ClientRestAction<LoadAllFavouriteAddressListResponse> {
    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public LoadAllFavouriteAddressListAction(CustomerType customerType){
        this.customerType = customerType;
    }

    @Override
    public LoadAllFavouriteAddressListResponse execute(ClientRestManager restManager) throws RestError {
        LoadAllFavouriteAddressListResponse response = new LoadAllFavouriteAddressListResponse();

        // A null customer type returns an empty response without calling the server or touching
        // the cache.
        if (customerType == null) return response;

        try {
            CustomerDataRequest request = new CustomerDataRequest();
            request.customerTypes = Collections.singletonList(customerType);
            response = restManager.getService(AddressBookRestService.class).loadAllFavouriteAddresses(request);

            // A null or non-OK reply is returned as it is, and the cache is left untouched.
            if (response == null || response.status != ResponseStatus.OK) {
                return response;
            }

            final List<FavouriteAddress> addresses = response.addresses;
            // Deletion and insertion run inside one callInTransaction call. With a null or empty
            // address list, the cached favourites for this type are simply cleared and nothing is
            // added.
            dbManager.callInTransaction(() -> {
                //delete all addresses from cache
                for (FavouriteAddress address: dbManager.getDao(FavouriteAddress.class).queryBuilder()
                        .where().eq("CUSTOMER_TYPE", customerType).query()){
                    dbManager.cascadeDelete(address);
                }


                //add addresses in cache
                if (ArrayUtils.isNotEmpty(addresses)){
                    String home = MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_home);
                    String work = MetaHelper.app().getString(R.string.selectFavouriteAddressFragment_work);
                    for (FavouriteAddress favouriteAddress: addresses){
                        // Ids are generated before saving, both for the address and, below, for
                        // its restrictions, since the cascade save stores both.
                        favouriteAddress.genarateId();
                        String name = favouriteAddress.favouriteName;
                        // Matching is exact: a name equal to the home label becomes HOME, one
                        // equal to the work label becomes WORK, and anything else, including a
                        // null name, becomes DEFAULT.
                        favouriteAddress.favouriteAddressType =
                                home.equals(name) ? FavouriteAddress.FavouriteAddressType.HOME :
                                        (work.equals(name) ? FavouriteAddress.FavouriteAddressType.WORK :
                                                FavouriteAddress.FavouriteAddressType.DEFAULT);
                        if (favouriteAddress.restrictions != null)
                            favouriteAddress.restrictions.genarateId();
                        dbManager.cascadeCreateOrUpdate(favouriteAddress);
                    }
                }
                // The transaction body must return a value, so it returns null, which is ignored.
                return null;
            });
        }
        catch (RestError e){
            // RestError is rethrown here so that the generic handler below does not turn it into a
            // null result.
            throw e;
        }
        catch (Exception e){
            // Any other exception, e.g. from the cache update, ends here, so callers get null
            // instead of an error.
            return null;
        }

        return response;
    }
}
