/*
 * Queries the local database for the vouchers available to one customer type, sorted by expiration
 * date with the earliest first, and returns that list. Any SQLException comes out as a
 * RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class GetAvailableVouchersAction extends Action<List<Voucher>> {

    @Inject
    protected DbManager dbManager;

    private CustomerType customerType;

    public GetAvailableVouchersAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public List<Voucher> execute() {
        try {
            QueryBuilder qb = dbManager.getDao(Voucher.class).queryBuilder();
            // A row is returned only if its CUSTOMER_TYPE matches the constructor's value and its
            // AVAILABLE flag is true.
            qb.where().eq("CUSTOMER_TYPE", customerType).and().eq("AVAILABLE", true);
            qb.orderBy("EXPIRATION_DATE", true); // the oldest expiration date goes first
            return qb.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
