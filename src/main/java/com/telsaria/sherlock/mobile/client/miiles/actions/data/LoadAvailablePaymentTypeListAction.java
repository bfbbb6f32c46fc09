/*
 * Loads the payment types available to the given customer types from the booking data service. In
 * one transaction it replaces the locally stored available payment types for those types with the
 * loaded ones. When exactly one type is requested, it also picks a default payment type into
 * SharedPreferences, once per type. That choice prefers a credit card payment with the first
 * loaded card, then a type flagged default, then the first in the list. A non-OK status or an
 * empty list changes nothing stored, and SQL errors come out as RuntimeException.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.credit_card.LoadCreditCardListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card.LoadCreditCardResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadPaymentTypesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.LoadPaymentTypesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.brooth.jeta.inject.Inject;

public class LoadAvailablePaymentTypeListAction extends SecurityRestAction<LoadPaymentTypesResponse> {

    @Inject
    protected DbManager dbManager;

    @Inject
    protected SharedPreferences prefs;

    /**
     * Used both for the request and as the filter for the local delete. It is checked for null at
     * the start of execute.
     */
    private List<CustomerType> customerTypes;
    private UUID amendJobId;

    public LoadAvailablePaymentTypeListAction(List<CustomerType> customerTypes, UUID amendJobId) {
        this.customerTypes = customerTypes;
        this.amendJobId = amendJobId;
    }

    @Override
    public LoadPaymentTypesResponse execute(RestManager restManager) throws RestError {
        // A null list fails with NullPointerException before any request is sent.
        Preconditions.checkNotNull(customerTypes);

        final LoadPaymentTypesRequest request = new LoadPaymentTypesRequest();
        request.customerTypes = customerTypes;
        request.amendJobId = amendJobId;

        final LoadPaymentTypesResponse response = restManager.getService(BookingDataRestService.class)
                .loadAvailablePaymentTypes(request);

        // Only an OK answer carrying at least one payment type touches preferences or the
        // database. Otherwise the response is returned as is.
        if (response.status == ResponseStatus.OK && !ArrayUtils.isEmpty(response.paymentTypes)) {
            // Defaults are kept per customer type, so with several requested types none is chosen.
            // This step runs before the transaction, so a default it wrote stays even if storing
            // later fails.
            if (customerTypes.size() == 1) {
                updateDefaultPaymentForCustomer(customerTypes.get(0), response.paymentTypes);
            }

            try {
                dbManager.callInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Deleting inside the same callable makes the loaded set replace the old
                        // available rows for exactly these types. Types outside the list keep
                        // their rows.
                        deletePaymentTypes(customerTypes);
                        for (PaymentType paymentType : response.paymentTypes) {
                            // Each payment type gets an id through genarateId and is flagged
                            // available before cascadeCreate stores it.
                            paymentType.genarateId();
                            paymentType.available = true;
                            dbManager.cascadeCreate(paymentType);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return response;
    }

    private void deletePaymentTypes(List<CustomerType> customerTypes) throws SQLException {
        DeleteBuilder qb = dbManager.getDao(PaymentType.class).deleteBuilder();
        // The in clause matches any of the requested types, and the AVAILABLE condition keeps rows
        // whose flag is false.
        qb.where().in("CUSTOMER_TYPE", customerTypes).and().eq("AVAILABLE", true);
        qb.delete();
    }

    /**
     * Does nothing once the default payment type key for this type exists. Each later step returns
     * right after its write, so only one of the three choices is ever stored.
     */
    private void updateDefaultPaymentForCustomer(CustomerType customerType, List<PaymentType> paymentTypeList) {
        // defaults would set only one time
        if (!prefs.contains(ProfileUtils.getPrefsDefaultPaymentType(customerType))) {
            if (ArrayUtils.isNotEmpty(paymentTypeList)) {
                // filter out all CREDIT_CARD payment types
                Iterable<PaymentType> filtered = Iterables.filter(
                        paymentTypeList, type -> type.code.equals("CREDIT_CARD"));

                // Only the first CREDIT_CARD entry is looked at, and its creditCardsAvailable flag
                // decides whether cards are loaded at all.
                if (Iterables.size(filtered) > 0) {
                    PaymentType paymentType = Iterables.get(filtered, 0);
                    if (paymentType.creditCardsAvailable) {
                        // get default card
                        LoadCreditCardResponse cards = actionExecutor.execute(
                                new LoadCreditCardListAction(customerType, amendJobId)).value;
                        // With no cards returned, or no answer (a failed load), the choice falls
                        // through to the defaultType step.
                        if (cards != null && ArrayUtils.isNotEmpty(cards.creditCards)) {
                            // setting the first one as default
                            ShortCreditCard card = cards.creditCards.get(0);
                            // The card's server entity id is stored as a string and must be
                            // non-null. Both keys go through one editor and one apply, so the type
                            // and the card id are saved together.
                            UUID cardId = card.serverEntityId;
                            prefs.edit().
                                    putString(ProfileUtils.getPrefsDefaultPaymentType(customerType),
                                            "CREDIT_CARD").
                                    putString(ProfileUtils.getPrefsDefaultCreditCard(customerType), cardId.toString()).
                                    apply();
                            // Returning here skips the defaultType and first-in-list steps.
                            return;
                        }
                    }
                }
            }

            // second, using config default value
            for (PaymentType paymentType : paymentTypeList) {
                // The first type with defaultType true wins. For example, in a list of three where
                // only the second has it set, the second type's code is stored.
                if (BooleanUtils.isTrue(paymentType.defaultType)) {
                    prefs.edit().
                            putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), paymentType.code).
                            apply();
                    return;
                }
            }
            // third, put the first one
            if (ArrayUtils.isNotEmpty(paymentTypeList)) {
                // Reached only when no earlier step wrote a default. The non-empty check guards
                // the get(0) call.
                prefs.edit().
                        putString(ProfileUtils.getPrefsDefaultPaymentType(customerType), paymentTypeList.get(0).code).
                        apply();
            }
        }
    }
}
