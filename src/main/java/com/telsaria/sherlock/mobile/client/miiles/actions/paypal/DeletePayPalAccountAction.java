/*
 * Deletes a PayPal account on the server and, once the server reports OK, removes the matching
 * local row. execute sends the account in a delete request, puts the same account object on the
 * response so the caller gets back the account that was removed, and deletes it by ID inside a
 * transaction. Only a local row still flagged available is deleted, and a database failure is
 * rethrown as a RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.paypal;

import com.google.common.base.Preconditions;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.PayPalRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.DeletePayPalAccountRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.paypal.DeletePayPalAccountResponse;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class DeletePayPalAccountAction extends ClientRestAction<DeletePayPalAccountResponse> {
    @Inject
    protected DbManager dbManager;
    /**
     * The account to delete; its id selects the local row.
     */
    private PayPalAccount account;

    public DeletePayPalAccountAction(PayPalAccount account) {
        this.account = account;
    }

    @Override
    public DeletePayPalAccountResponse execute(ClientRestManager clientRestManager) throws RestError {
        // Stops with a NullPointerException before any request is built if no account was given.
        Preconditions.checkNotNull(account);
        final DeletePayPalAccountResponse response;

        DeletePayPalAccountRequest request = new DeletePayPalAccountRequest();
        request.account = account;
        response = clientRestManager.getService(PayPalRestService.class).deleteAccount(request);

        if (response != null && response.status == ResponseStatus.OK) {
            // The response's account is replaced with the caller's own object, so listeners see
            // exactly the instance they asked to delete.
            response.account = account;
            try {
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        DeleteBuilder<PayPalAccount, ?> deleteBuilder = dbManager.getDao(PayPalAccount.class).deleteBuilder();
                        // Matches ID = account.id AND AVAILABLE = true; a row with that id whose
                        // AVAILABLE flag is false stays in the table.
                        deleteBuilder.where().eq("ID", account.id).and().eq("AVAILABLE", Boolean.TRUE);
                        deleteBuilder.delete();
                        return null;
                    }
                });
            } catch (SQLException e) {
                // Wrapped because execute declares only RestError, so SQLException has to become
                // an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        return response;
    }
}
