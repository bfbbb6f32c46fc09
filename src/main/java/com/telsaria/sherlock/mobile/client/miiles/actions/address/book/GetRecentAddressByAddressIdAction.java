/*
 * Looks up the stored recent address for one address id and customer type, returning the first
 * matching row or null when none matches. A database error is logged and also yields null, so
 * callers cannot tell a failure from a missing row.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;

import java.sql.SQLException;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class GetRecentAddressByAddressIdAction extends Action<RecentAddress> {

    @Inject
    protected DbManager dbManager;

    private UUID addressId;
    private CustomerType customerType;

    public GetRecentAddressByAddressIdAction(UUID addressId, CustomerType customerType) {
        this.addressId = addressId;
        this.customerType = customerType;
    }

    @Override
    public RecentAddress execute() {
        RecentAddress recentAddress = null;
        try {
            // Both columns must match. When several rows match, the first one found is returned.
            recentAddress = dbManager.getDao(RecentAddress.class).queryBuilder().where().eq("ADDRESS_ID", addressId)
                    .and().eq("CUSTOMER_TYPE", customerType).queryForFirst();
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
        }

        return  recentAddress;
    }
}
