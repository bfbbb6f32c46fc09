/*
 * Sends PayPal feedback to finish creating an account and, on success, stores the returned account
 * locally as available unless a row with the same server entity id already exists. dbManager is
 * filled by the companion metacode class and is needed by execute. execute checks the feedback,
 * calls completeAccountCreation, queries the PayPalAccount table and inserts inside a transaction.
 * SQLException is only logged, so the server response is returned whether or not the local save
 * worked.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalFeedbackRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.PayPalResponse;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class CompleteAccountCreationAction extends ClientRestAction<PayPalResponse> {
    /**
     * Set by the metacode inject method only when the scope is a ChinaAppScope; if it is not set,
     * execute cannot reach the database.
     */
    @Inject
    protected DbManager dbManager;
    private CustomerType customerType;
    private PayPalFeedbackDto feedback;

    public CompleteAccountCreationAction(CustomerType customerType, PayPalFeedbackDto feedback) {
        this.customerType = customerType;
        this.feedback = feedback;
    }

    @Override
    public PayPalResponse execute(ClientRestManager clientRestManager) throws RestError {
        // Stops with a NullPointerException before any network call when no feedback was given.
        Preconditions.checkNotNull(feedback);
        PayPalFeedbackRequest request = new PayPalFeedbackRequest();
        request.customerType = customerType;
        request.feedback = feedback;
        final PayPalResponse response = clientRestManager.getService(PayPalRestService.class).completeAccountCreation(request);
        if (response.status == ResponseStatus.OK) {
            if (response.account != null) {
                try {
                    QueryBuilder<PayPalAccount, ?> builder = dbManager.getDao(PayPalAccount.class).queryBuilder();
                    // The lookup by SERVER_ENTITY_ID means a repeated completion for the same
                    // server account does not add a second local row.
                    builder.where().eq("SERVER_ENTITY_ID", response.account.serverEntityId);
                    PayPalAccount notAvailableAccount = builder.queryForFirst();
                    // A row is inserted only when none exists; an existing row is left as it is,
                    // including its AVAILABLE flag.
                    if (notAvailableAccount == null) {
                        dbManager.callInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                PayPalAccount account = response.account;
                                // Setting available to true makes the account match the AVAILABLE
                                // = true filter that GetAvailablePayPalAccountListAction queries
                                // with.
                                account.available = true;
                                dbManager.cascadeCreate(account);
                                return null;
                            }
                        });
                    }
                } catch (SQLException e) {
                    // The error is logged and not rethrown, so the caller still gets the OK
                    // response even though the account was not stored.
                    Logger.INSTANCE.e(e.getMessage(), e);
                }
            }
        }
        return response;
    }
}
