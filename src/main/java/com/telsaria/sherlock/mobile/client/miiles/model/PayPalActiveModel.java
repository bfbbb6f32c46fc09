/*
 * Starts the tasks that list, delete, save and finish creating PayPal accounts. Each method puts
 * its arguments, unchanged, into one action, wraps it in an ActiveModelTask with a name and a
 * C.tasks number, and passes it to the inherited execute. The class keeps no state between these
 * calls.
 */
package com.telsaria.sherlock.mobile.client.miiles.model;

import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.CompleteAccountCreationAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.DeletePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.LoadAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.SavePayPalAccountAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.paypal.PayPalFeedbackDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;

import java.util.UUID;

/**
 * PayPal account tasks, numbered C.tasks.LOAD_PAYPAL_ACCOUNT_LIST to C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION. Note the argument order: customerType comes before
 * amendJobId here, the reverse of LostPropertyActiveModel.
 */
public class PayPalActiveModel extends ActiveModel {

    public PayPalActiveModel() {

    }

    /**
     * Both arguments go to LoadAvailablePayPalAccountListAction in the order given, with no check
     * here on either.
     */
    public void loadPayPalAccounts(CustomerType customerType, UUID amendJobId) {
        execute(this, new ActiveModelTask<>(
                new LoadAvailablePayPalAccountListAction(customerType, amendJobId),
                "load-paypal-account-list",
                C.tasks.LOAD_PAYPAL_ACCOUNT_LIST));
    }

    /**
     * Takes the whole PayPalAccount entity from the orm package rather than an id, and hands that
     * object straight to the action.
     */
    public void deleteAccount(PayPalAccount payPalAccount) {
        execute(this, new ActiveModelTask<>(
                new DeletePayPalAccountAction(payPalAccount),
                "delete-paypal-account",
                C.tasks.DELETE_PAYPAL_ACCOUNT));
    }

    /**
     * Takes no arguments, so the details to save do not pass through this method.
     */
    public void saveAccount() {
        execute(this, new ActiveModelTask<>(
                new SavePayPalAccountAction(),
                "save-paypal-account",
                C.tasks.SAVE_PAYPAL_ACCOUNT));
    }

    /**
     * The feedback DTO reaches CompleteAccountCreationAction as given, after the customer type.
     */
    public void completeAccountCreation(CustomerType customerType, PayPalFeedbackDto dto) {
        execute(this, new ActiveModelTask<>(
                new CompleteAccountCreationAction(customerType, dto),
                "complete-account-creation",
                C.tasks.COMPLETE_PAYPAL_ACCOUNT_CREATION));
    }
}
