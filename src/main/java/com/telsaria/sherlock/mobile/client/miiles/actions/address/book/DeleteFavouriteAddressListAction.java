/*
 * Deletes locally stored favourite addresses with cascading deletes, limited to one customer type
 * when exactly one is given. The rows are queried first and then removed one at a time through
 * dbManager.cascadeDelete. Any SQLException is logged, and the action still returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class DeleteFavouriteAddressListAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    /**
     * For example, [A] deletes only A's rows, while [A, B] or an empty list deletes every row
     * whatever its type. A null list fails at size() with NullPointerException.
     */
    public DeleteFavouriteAddressListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    public Void execute() {
        try {
            QueryBuilder<FavouriteAddress, ?> queryBuilder = dbManager.getDao(FavouriteAddress.class).queryBuilder();
            // a single customer type narrows the deletion, otherwise all favourites are removed
            if (customerTypes.size() == 1) {
                Where<FavouriteAddress, ?> where = queryBuilder.where();
                where.eq("CUSTOMER_TYPE", customerTypes.get(0));
            }
            List<FavouriteAddress> list = queryBuilder.query();
            // No transaction is opened here, so an SQLException partway through ends the loop
            // after earlier rows may already be gone.
            for (FavouriteAddress favouriteAddress : list) {
                dbManager.cascadeDelete(favouriteAddress);
            }
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
        }
        return null;
    }
}
