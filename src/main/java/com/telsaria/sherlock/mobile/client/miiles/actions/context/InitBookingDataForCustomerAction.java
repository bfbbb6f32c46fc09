/*
 * Prepares a job's discount, payment, contact and passenger data for a customer type by running
 * sub-actions against the job. For CREATE and REPEAT it picks a loyalty card and a voucher and
 * re-applies the promo code. For every operation type it picks a payment type: the job's existing
 * code comes first, then the stored default. A CREATE job also has its card and PayPal account
 * cleared, and its contact and passenger rebuilt from the profile. Other types only retag the
 * contact and passengers. The PayPal step runs last and reads job.paymentTypePojo after the
 * payment type has been added.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableLoyaltyCardsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailableVouchersAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.paypal.GetAvailablePayPalAccountListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetDiscountSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;

import java.util.List;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Lets ClientAppScope create these actions through MetaProducerImpl, which calls the two-argument
 * constructor.
 */
@Producer
public class InitBookingDataForCustomerAction extends Action<Void> {
    private CustomerType customerType;
    protected JobContext job;

    @Inject
    protected SharedPreferences prefs;

    public InitBookingDataForCustomerAction(JobContext job, CustomerType customerType) {
        this.job = job;
        this.customerType = customerType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Void execute() {

        // A null result is handled as if neither loyalty cards nor vouchers were used.
        DiscountSettings discountSettings = executeAction(new GetDiscountSettingsAction(customerType));

        if (job.operationType == BookingOperationType.CREATE || job.operationType == BookingOperationType.REPEAT) {
            if (discountSettings != null && discountSettings.loyaltyCardsUsed) {
                List<LoyaltyCard> cards = executeAction(new GetAvailableLoyaltyCardsAction(customerType));
                if (ArrayUtils.isNotEmpty(cards)) {
                    // A card whose id equals the job's current card is added and ends the loop.
                    // Otherwise each card flagged as default is added as it is met, so with two
                    // defaults both are added, the later one last.
                    for (LoyaltyCard card : cards) {

                        if (job.loyaltyCard != null && job.loyaltyCard.serverEntityId.equals(card.serverEntityId)) {
                            actionExecutor.execute(new AddLoyaltyCardAction(job, card));
                            break;
                        } else if (card.defaultCard) {
                            actionExecutor.execute(new AddLoyaltyCardAction(job, card));
                        }
                    }

                    // nothing matched: fall back to the last available card
                    if (job.loyaltyCard == null) {
                        // cards is non-empty here, so size()-1 is at least 0; with three cards it
                        // picks index 2.
                        actionExecutor.execute(new AddLoyaltyCardAction(job, cards.get(cards.size()-1)));
                    }

                } else {
                    // No cards are available, so the action is run with null.
                    actionExecutor.execute(new AddLoyaltyCardAction(job, null));
                }
            } else {
                // Loyalty cards are unused or there are no settings, so the action is run with
                // null.
                actionExecutor.execute(new AddLoyaltyCardAction(job, null));
            }

            // A voucher is auto-filled only when vouchers are used, the job has none and
            // autoPopulateVoucher is true. Every other case, including a job that already has a
            // voucher, takes the else branch and passes null.
            if (discountSettings != null && discountSettings.vouchersUsed && job.voucher == null &&
                    BooleanUtils.isTrue(discountSettings.autoPopulateVoucher)) {
                List<Voucher> vouchers = executeAction(new GetAvailableVouchersAction(customerType));
                if (ArrayUtils.isNotEmpty(vouchers)) {
                    actionExecutor.execute(new AddVoucherAction(job, vouchers.get(0)));
                } else {
                    actionExecutor.execute(new AddVoucherAction(job, null));
                }
            } else {
                actionExecutor.execute(new AddVoucherAction(job, null));
            }

            // Re-applies the job's current promo code, or null when there is none.
            actionExecutor.execute(new AddPromoCodeAction(job, job.promoCode == null ? null : job.promoCode));
        }

        // Payment types are resolved for every operation type, not just CREATE and REPEAT.
        List<PaymentType> paymentTypeList = executeAction(new GetAvailablePaymentTypeAction(customerType));
        if (ArrayUtils.isNotEmpty(paymentTypeList)) {

            // Take types with codes X, Y and Z. If the job has no payment type and the stored
            // default is "Y", the result is Y. If the job already holds Z, Z wins and the loop
            // stops. With no match at all, X, the first type, is kept.
            PaymentType paymentType = paymentTypeList.get(0);
            // An unset preference reads as an empty string, which matches only a type whose code
            // is empty.
            String defaultPaymentTypeCode = prefs.getString(ProfileUtils.getPrefsDefaultPaymentType(customerType), "");
            for (PaymentType type : paymentTypeList) {
                if (job.paymentTypePojo != null && job.paymentTypePojo.code.equals(type.code)) {
                    paymentType = type;
                    break;
                } else if (defaultPaymentTypeCode.equals(type.code)) {
                    paymentType = type;
                }
            }

            actionExecutor.execute(new AddPaymentTypeAction(job, paymentType));
        }

        if (job.operationType == BookingOperationType.CREATE) {
            // Only a new booking drops any earlier card and PayPal account.
            actionExecutor.execute(new SetJobCreditCardAction(job, null));
            actionExecutor.execute(new SetPayPalAccountAction(job, null));
        }

        if (job.operationType == BookingOperationType.CREATE) {
            // The profile contact is dereferenced right away, so ProfileUtils must return a
            // non-null contact for this customer type.
            job.contact = ProfileUtils.getContactByCustomerType(customerType);
            job.passengers.clear();
            // The passenger list is reset to exactly one new contact copied from the booking
            // contact and tagged with the customer type.
            job.passengers.add(new Contact(job.contact.name, job.contact.phone, job.contact.email, customerType));
        } else {
            // Existing bookings keep their contact and passengers and only have the customer type
            // updated.
            if (job.contact != null) {
                job.contact.customerType = customerType;
            }

            if (ArrayUtils.isNotEmpty(job.passengers)) {
                for (Contact contact : job.passengers) {
                    contact.customerType = customerType;
                }
            }
        }

        PaymentType paymentTypePojo = job.paymentTypePojo;
        // This runs only when the chosen payment is PayPal and the job has no account yet.
        if (paymentTypePojo != null && AppUtils.isPayPalPayment(paymentTypePojo.code) && job.payPalAccount == null) {
            List<PayPalAccount> payPalAccounts = actionExecutor.execute(new GetAvailablePayPalAccountListAction(customerType));
            if (ArrayUtils.isNotEmpty(payPalAccounts)) {
                PayPalAccount payPalAccount = payPalAccounts.get(0);
                String defaultPayPalAccountId = prefs.getString(ProfileUtils.getPrefsDefaultPayPalAccount(customerType), "");
                for (PayPalAccount account : payPalAccounts) {
                    // Compares the string form of each account's server id with the stored id. The
                    // first match wins; with no match the first account is kept.
                    if (account.serverEntityId.toString().equals(defaultPayPalAccountId)) {
                        payPalAccount = account;
                        break;
                    }
                }
                actionExecutor.execute(new SetPayPalAccountAction(job, payPalAccount));
            } else if (ArrayUtils.isNotEmpty(paymentTypeList)) {
                // no PayPal account available: switch to the default payment type
                PaymentType defaultPayPalType = paymentTypeList.get(0);
                // Takes the first type flagged defaultType. If none is flagged, the first listed
                // type is used.
                for (PaymentType paymentType : paymentTypeList) {
                    if (paymentType.defaultType) {
                        defaultPayPalType = paymentType;
                        break;
                    }
                }
                actionExecutor.execute(new AddPaymentTypeAction(job, defaultPayPalType));
            }
        }

        return null;
    }

}
