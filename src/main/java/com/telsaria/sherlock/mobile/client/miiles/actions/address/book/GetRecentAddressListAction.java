/*
 * Returns the stored recent addresses for one customer type. The rows are queried and passed
 * through applyRestrictions inside one callInTransaction call. When onlyRecentAddresses is set,
 * entries with a usage count of zero or less are dropped afterwards. A database error is rethrown
 * as a RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AddressesRestrictionsHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.book.GetRecentAddressResponse;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

/**
 * Action gets recent addresses in format transferred in transport unit - {@link GetRecentAddressResponse}
 *
 */
public class GetRecentAddressListAction extends ClientRestAction<GetRecentAddressResponse> {

    @Inject
    protected DbManager dbManager;

    protected CustomerType customerType;
    protected AddressSearchType addressSearchType;
    /**
     * When true, only addresses already used at least once are kept.
     */
    protected boolean onlyRecentAddresses;

    public GetRecentAddressListAction(AddressSearchType addressSearchType,
                                      CustomerType customerType, boolean onlyRecentAddresses) {
        this.customerType = customerType;
        this.addressSearchType = addressSearchType;
        this.onlyRecentAddresses = onlyRecentAddresses;
    }

    @Override
    public GetRecentAddressResponse execute(ClientRestManager manager) throws RestError {
        List<RecentAddress> addresses;

        try {
            // The query and the restriction filter share one transaction. The usage-count filter
            // runs after the transaction closes.
            addresses = dbManager.callInTransaction(() -> {
                List<RecentAddress> result = dbManager.getDao(RecentAddress.class)
                    .queryBuilder().where().eq("CUSTOMER_TYPE", customerType).query();
                result = applyRestrictions(result);
                return result;
            });

            if (onlyRecentAddresses) {
                // Every row's usageCount must be non-null here. For example, counts 0, 2 and 5
                // leave the last two.
                addresses = Lists.newArrayList(Iterables.filter(addresses, address ->
                        address.usageCount.intValue() > 0));
            }

            return new GetRecentAddressResponse(addresses);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Public, so it can filter any recent-address list using this action's customer type and
     * search type. It returns the same list instance when nothing is filtered.
     */
    public List<RecentAddress> applyRestrictions(List<RecentAddress> allAddresses) {
        AddressesRestrictions restriction = AddressesRestrictionsHelper.getAddressRestrictions(customerType, addressSearchType);

        //If addresses don't have any restriction return all of them without applying predicates
        if (restriction != null && AddressesRestrictionsHelper.isAddressesRestricted(restriction, addressSearchType)) {
            Predicate<AddressesRestrictions> addressPredicate =
                    AddressesRestrictionsHelper.getAllowedAddressPredicate(restriction, addressSearchType);

            // An address with null restrictions always passes. Otherwise its restrictions must
            // satisfy the predicate built for the search type, and null entries are dropped.
            allAddresses = AddressesRestrictionsHelper.getAllowedAddresses(allAddresses, address -> {
                if (address != null) {
                    return address.restrictions == null || addressPredicate.apply(address.restrictions);
                }
                return false;
            });
        }
        // The result is whatever list getAllowedAddresses returned, or the input when no filter
        // ran.
        return allAddresses;
    }
}
