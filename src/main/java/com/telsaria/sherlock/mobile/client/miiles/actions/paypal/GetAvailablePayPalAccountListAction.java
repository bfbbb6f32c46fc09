/*
 * Reads from the local database, with no network call, the PayPal accounts stored for one customer
 * type that are flagged available. dbManager comes from the companion metacode injector. execute
 * matches rows on CUSTOMER_TYPE and AVAILABLE = true and returns every match, or an empty list
 * when none exist. The Load and Complete actions keep this set filled.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class GetAvailablePayPalAccountListAction extends Action<List<PayPalAccount>> {
    @Inject
    protected DbManager dbManager;
    private CustomerType customerType;

    public GetAvailablePayPalAccountListAction(CustomerType customerType) {
        this.customerType = customerType;
    }

    @Override
    public List<PayPalAccount> execute() {
        try {

            QueryBuilder<PayPalAccount, ?> builder = dbManager.getDao(PayPalAccount.class).queryBuilder();
            builder.where().eq("CUSTOMER_TYPE", customerType).and().eq("AVAILABLE", Boolean.TRUE);
            return builder.query();
        } catch (SQLException e) {
            // Rethrown unchecked because execute declares no exceptions; callers get a
            // RuntimeException with the SQLException as its cause.
            throw new RuntimeException(e);
        }
    }
}
