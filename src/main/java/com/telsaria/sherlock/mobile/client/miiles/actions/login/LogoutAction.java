/*
 * Logs a customer out of one or more customer types. execute sends the logout request for the
 * given types and, when asked, removes each type's stored login and profile keys and queues
 * deletion of its local address and booking lists. Last, it clears the REST cookies when
 * ProfileUtils.checkAlreadyLogin() returns false. The executor, prefs and storageBean fields are
 * filled by LogoutAction_Metacode and must be set before execute runs. The corporate and retail
 * branches each hand the last-active realm to the other type when ProfileUtils reports that type
 * as logged in.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteFavouriteAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.DeleteRecentAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.DeleteBookingDetailsListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class LogoutAction extends SecurityRestAction<BaseResponse> {

    @Inject
    protected ActionExecutor executor;

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected StorageBean storageBean;

    /**
     * The customer types to log out. The same list is sent to the server and drives every local
     * removal, so it must pass ArrayUtils.isNotEmpty by the time execute runs.
     */
    private List<CustomerType> customerTypes;

    /**
     * When false, execute only calls the server and makes the cookie check; no preference is
     * removed and no delete action is queued.
     */
    private boolean clearLoginState;

    /**
     * The list is stored by reference, so changes the caller makes to it before execute reach both
     * the request and the clean-up.
     */
    public LogoutAction(List<CustomerType> customerTypes, boolean clearLoginState) {
        this.customerTypes = customerTypes;
        this.clearLoginState = clearLoginState;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Unless ArrayUtils.isNotEmpty accepts the list, this throws IllegalStateException before
        // any request is made.
        Preconditions.checkState(ArrayUtils.isNotEmpty(customerTypes));
        CustomerDataRequest request = new CustomerDataRequest();
        request.customerTypes = customerTypes;
        // The server call comes first; if it throws RestError, execute exits here and no local
        // state is touched.
        BaseResponse response = restManager.getService(LoginRestService.class).logout(request);
        // Local clean-up runs before the cookie check below, so that check is made after these
        // removals have been applied.
        if (clearLoginState) {
            clearLoginState(customerTypes);
        }
        // we can logout with only one customer type (Corporate or Retail)
        // if customer logout from both customer types, we clear cookies
        if (!ProfileUtils.checkAlreadyLogin()) {
            ((ClientRestManager) restManager).clearCookies();
        }
        // The server's response is returned unchanged, whatever was cleared locally.
        return response;
    }

    /**
     * For each type, a switch removes that type's marker and profile keys, and then the three
     * payment-default keys that ProfileUtils names for the type are removed. One apply writes all
     * of it, and then the last-active cleanup and the three delete actions run for the same list.
     */
    private void clearLoginState(List<CustomerType> customerTypes) {
        SharedPreferences.Editor editor = prefs.edit();
        for (CustomerType customerType : customerTypes) {
            switch (customerType) {
                case CORPORATE:
                    editor.remove("LOGGED_IN_CORPORATE");
                    editor.remove("PRIORITY_ACCOUNT_DESTINATION_UNKNOWN_ENABLE");
                    editor.remove("PRIORITY_ACCOUNT_ACCOUNT_PIN");
                    editor.remove("PRIORITY_ACCOUNT_ACCOUNT_NUMBER");
                    editor.remove("PRIORITY_ACCOUNT_MOBILE_PHONE");
                    editor.remove("PRIORITY_ACCOUNT_NAME");
                    editor.remove("PRIORITY_ACCOUNT_EMAIL");
                    editor.remove("CORPORATE_PROFILE_ACTIVATED");
                    editor.remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE");
                    editor.remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE");
                    // Within one editor the last call for a key wins, so if the retail check below
                    // succeeds, the putString overrides this removal. For the list [CORPORATE,
                    // RETAIL], the RETAIL case later removes the key again, and that removal wins.
                    // The check runs before apply, so this loop's pending removals are not yet in
                    // the stored preferences.
                    editor.remove("CURRENT_REALMS_CUSTOMER_TYPE");
                    if (ProfileUtils.checkRetailLogin()) {
                        CustomerType retailType = CustomerType.RETAIL;
                        editor.putString("LOGGED_IN_LAST_ACTIVE", retailType.getId());
                        editor.putString("CURRENT_REALMS_CUSTOMER_TYPE", retailType.getId());
                    }
                    storageBean.retrieve("AVAILABLE_ADDRESSES");
                    break;
                case RETAIL:
                    editor.remove("LOGGED_IN_RETAIL");
                    editor.remove("INDIVIDUAL_DESTINATION_UNKNOWN_ENABLE");
                    editor.remove("INDIVIDUAL_PROFILE_PASSWORD");
                    editor.remove("INDIVIDUAL_PROFILE_EMAIL");
                    editor.remove("INDIVIDUAL_PROFILE_NAME");
                    editor.remove("RETAIL_PROFILE_ACTIVATED");
                    editor.remove("RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE");
                    editor.remove("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE");
                    editor.remove("CURRENT_REALMS_CUSTOMER_TYPE");
                    if (ProfileUtils.checkCorporateLogin()) {
                        editor.putString("LOGGED_IN_LAST_ACTIVE", CustomerType.CORPORATE.getId());
                        editor.putString("CURRENT_REALMS_CUSTOMER_TYPE", CustomerType.CORPORATE.getId());
                    }
                    break;
                // Anonymous logout drops only its marker and reassigns no realm, but the payment
                // keys after the switch are still removed for it.
                case ANONYMOUS:
                    editor.remove("LOGGED_IN_ANONYMOUS");
                    break;
            }
            // Runs for every type in the list, including any type the switch has no case for.
            editor.remove(ProfileUtils.getPrefsDefaultPaymentType(customerType));
            editor.remove(ProfileUtils.getPrefsDefaultCreditCard(customerType));
            editor.remove(ProfileUtils.getPrefsDefaultPayPalAccount(customerType));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // reads of these preferences on the next lines already see the changes.
        editor.apply();
        // The last-active marker and realm type are dropped only when no login remains, checked
        // after the removals above are applied. Otherwise they keep the value the switch may have put.
        if (!ProfileUtils.checkAlreadyLogin()) {
            prefs.edit().remove("LOGGED_IN_LAST_ACTIVE").remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
        }
        // The three deletions are handed to the injected executor with the same list, after the
        // preference writes.
        executor.execute(new DeleteFavouriteAddressListAction(customerTypes));
        executor.execute(new DeleteBookingDetailsListAction(customerTypes));
        executor.execute(new DeleteRecentAddressListAction(customerTypes));
    }
}
