/*
 * Loads from the server the PayPal accounts usable for one customer type, in the context of the
 * given amend job id, and replaces the local available accounts of that type with them. execute
 * sends the request through the given RestManager. Only on an OK status with a non-empty list does
 * it run one transaction that first deletes the stored available rows for the type and then
 * inserts each returned account marked available. A SQLException from that work is rethrown
 * unchecked.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.LoadPayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.LoadPayPalAccountResponse;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadAvailablePayPalAccountListAction extends SecurityRestAction<LoadPayPalAccountResponse> {
    @Inject
    protected DbManager dbManager;
    private CustomerType customerType;
    /**
     * Sent as-is in the request; the action does not use it otherwise.
     */
    private UUID amendJobId;

    public LoadAvailablePayPalAccountListAction(CustomerType customerType, UUID amendJobId) {
        this.customerType = customerType;
        this.amendJobId = amendJobId;
    }

    @Override
    public LoadPayPalAccountResponse execute(RestManager restManager) throws RestError {
        Preconditions.checkNotNull(customerType);
        final LoadPayPalAccountResponse response;

        LoadPayPalAccountRequest request = new LoadPayPalAccountRequest();
        request.customerTypes = Collections.singletonList(customerType);
        request.amendJobId = amendJobId;
        response = restManager.getService(PayPalRestService.class).loadPayPalAccounts(request);

        // An empty or missing account list skips the database work entirely, so previously stored
        // available accounts stay in place.
        if (response.status == ResponseStatus.OK) {
            if (!ArrayUtils.isEmpty(response.accounts)) {
                try {

                    dbManager.callInTransaction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // Deleting before inserting replaces the set instead of adding to it.
                            // For example, two stored accounts and three returned ones leave the
                            // three returned accounts as the available set.
                            deleteAccounts(customerType);
                            for (PayPalAccount account : response.accounts) {
                                // Each returned account is flagged available so the AVAILABLE =
                                // true queries, including the delete on the next load, find it.
                                account.available = true;
                                dbManager.cascadeCreate(account);
                            }
                            return null;
                        }
                    });
                } catch (SQLException e) {
                    // Wrapped because execute declares only RestError; the caller gets a
                    // RuntimeException with the SQLException as its cause.
                    throw new RuntimeException(e);
                }
            }
        }

        return response;
    }

    /**
     * Removes every row of the given type whose AVAILABLE flag is true; rows flagged false are
     * kept.
     */
    private void deleteAccounts(CustomerType customerType) throws SQLException {
        DeleteBuilder<PayPalAccount, ?> deleteBuilder = dbManager.getDao(PayPalAccount.class).deleteBuilder();
        deleteBuilder.where().eq("CUSTOMER_TYPE", customerType).and().eq("AVAILABLE", Boolean.TRUE);
        deleteBuilder.delete();
    }
}
