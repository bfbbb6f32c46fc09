/*
 * Builds the favourite-address response for one customer type, split into global and personal
 * lists. Addresses are read from the local database. They are then filtered by the restrictions
 * for the requested address type, except when the type is null and the customer is not corporate.
 * Finally they are sorted into the two lists by their global flag. Both lists start empty, so the
 * response never holds null lists.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetFavouriteAddressesResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.inject.Inject;

/**
 * Action gets favourite addresses(global and my) in format transferred in transport unit - {@link GetFavouriteAddressesResponse}
 *
 */
public class GetFavouriteAddressesAction extends ClientRestAction<GetFavouriteAddressesResponse> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;
    /**
     * May be null. With a corporate customer, a null type still goes through the restriction step.
     */
    private AddressSearchType addressType;

    public GetFavouriteAddressesAction(CustomerType customerType, AddressSearchType addressType) {
        this.customerType = customerType;
        this.addressType = addressType;
    }

    @Override
    public GetFavouriteAddressesResponse execute(ClientRestManager manager) throws RestError {
        GetFavouriteAddressesResponse response = new GetFavouriteAddressesResponse();
        response.myAddresses = new ArrayList<>();
        response.globalAddresses = new ArrayList<>();

        List<FavouriteAddress> allAddresses = loadFavouritesFromDb();

        //Without an address type, non-corporate customers get all addresses without restrictions.
        if (addressType == null && customerType != CustomerType.CORPORATE) {
            splitIntoGlobalAndMyAddresses(allAddresses, response);
            return response;
        }

        List<FavouriteAddress> allowedAddresses = applyRestrictions(allAddresses);
        splitIntoGlobalAndMyAddresses(allowedAddresses, response);
        return response;
    }

    private List<FavouriteAddress> loadFavouritesFromDb() {
        List<FavouriteAddress> result;
        try {
            QueryBuilder builder = dbManager.getDao(FavouriteAddress.class).queryBuilder();
            // Selects only the ID column first, then replaces each entry in place with a cascaded
            // full load by that id.
            result = builder.selectColumns("ID").where()
                    .eq("CUSTOMER_TYPE", customerType).query();
            // The loop bound is the list size, read again on each pass. Replacing entries keeps
            // the size unchanged.
            for (int i = 0; i < Iterables.size(result); i++) {
                result.set(i, dbManager.cascadeQuery(FavouriteAddress.class,
                        result.get(i).id));
            }
        } catch (Exception e) {
            // Any failure, checked or not, leaves as a RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }

        return result;
    }

    private void splitIntoGlobalAndMyAddresses(List<FavouriteAddress> allAddresses,
                                               GetFavouriteAddressesResponse response) {
        for (FavouriteAddress address : allAddresses) {
            // A null or false global flag puts the address in myAddresses. Only true sends it to
            // globalAddresses.
            if (BooleanUtils.isTrue(address.global)) {
                response.globalAddresses.add(address);
            } else {
                response.myAddresses.add(address);
            }
        }
    }

    private List<FavouriteAddress> applyRestrictions(List<FavouriteAddress> allAddresses) {
        AddressesRestrictions restrictions = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressType);
        // If there is no restrictions object, or it does not restrict this address type, the list
        // is returned unchanged.
        if (restrictions != null && AddressesRestrictionsHelper.isAddressesRestricted(restrictions, addressType)) {
            Predicate<AddressesRestrictions> addressPredicate =
                    AddressesRestrictionsHelper.getAllowedAddressPredicate(restrictions, addressType);

            // Keeps an address when it has no restrictions of its own or its restrictions pass the
            // predicate, and drops null entries. For example, an address with null restrictions is
            // kept even under a restriction that blocks the others.
            allAddresses = AddressesRestrictionsHelper.getAllowedAddresses(allAddresses, address -> {
                if (address != null) {
                    return address.restrictions == null || addressPredicate.apply(address.restrictions);
                }
                return false;
            });
        }
        return allAddresses;
    }

}
