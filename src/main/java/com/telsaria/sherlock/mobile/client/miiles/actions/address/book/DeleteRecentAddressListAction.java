/*
 * Deletes locally stored recent addresses through cascading deletes, either for the one customer
 * type given or for every type. It queries the matching rows, then calls dbManager.cascadeDelete
 * on each. SQL failures are logged rather than thrown, and the result is always null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.book;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class DeleteRecentAddressListAction extends Action<Void> {

    @Inject
    protected DbManager dbManager;

    private List<CustomerType> customerTypes;

    /**
     * A list with exactly one type, such as [A], limits the delete to A. Two or more types, or
     * none, select every recent address, and a null list throws NullPointerException at size().
     */
    public DeleteRecentAddressListAction(List<CustomerType> customerTypes) {
        this.customerTypes = customerTypes;
    }

    @Override
    public Void execute() {
        try {
            QueryBuilder<RecentAddress, ?> queryBuilder = dbManager.getDao(RecentAddress.class).queryBuilder();
            // a single customer type narrows the deletion, otherwise all recent addresses are removed
            if (customerTypes.size() == 1) {
                Where<RecentAddress, ?> where = queryBuilder.where();
                where.eq("CUSTOMER_TYPE", customerTypes.get(0));
            }
            List<RecentAddress> list = queryBuilder.query();
            // Rows go one by one with no transaction here, so an SQLException midway leaves the
            // earlier deletions in place.
            for (RecentAddress recentAddress : list) {
                dbManager.cascadeDelete(recentAddress);
            }
        } catch (SQLException e) {
            Logger.INSTANCE.e(e.getMessage());
        }
        return null;
    }
}
