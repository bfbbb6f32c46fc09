/*
 * Base for the per-type relogin actions. Subclasses override execute and the on-hold check, record
 * the outcome in the three outcome fields, and call the logout helpers here to remove a type's
 * stored login when relogin fails. By default, execute returns null and no response counts as on
 * hold.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.inject.Inject;

public abstract class ReloginAction extends SecurityRestAction<ReloginResponse> {

    @Inject
    protected SharedPreferences prefs;

    /**
     * Each instance starts with no problem, no type and no message; subclasses set these in
     * execute and pass them to ReloginResponse.
     */
    protected boolean hasProblems = false;
    protected CustomerType invalidCustomerType = null;
    protected String errorMessage = null;

    @Override
    public ReloginResponse execute(RestManager restManager) throws RestError {
        return null;
    }

    public boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return false;
    }

    /**
     * Removes the corporate marker, account details, activation flag, update dates and realm type
     * in one apply; it reassigns no realm and queues no list deletions.
     */
    public void logoutCorporateCustomer() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("LOGGED_IN_CORPORATE");
        editor.remove("PRIORITY_ACCOUNT_NAME");
        editor.remove("PRIORITY_ACCOUNT_ACCOUNT_NUMBER");
        editor.remove("PRIORITY_ACCOUNT_ACCOUNT_PIN");
        editor.remove("PRIORITY_ACCOUNT_EMAIL");
        editor.remove("PRIORITY_ACCOUNT_MOBILE_PHONE");
        editor.remove("CORPORATE_PROFILE_ACTIVATED");
        editor.remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE");
        editor.remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE");
        editor.remove("CURRENT_REALMS_CUSTOMER_TYPE");
        editor.apply();
    }

    /**
     * Retail counterpart over a smaller set of keys: marker, password, email, name, activation
     * flag and realm type.
     */
    public void logoutRetailCustomer() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("LOGGED_IN_RETAIL");
        editor.remove("INDIVIDUAL_PROFILE_PASSWORD");
        editor.remove("INDIVIDUAL_PROFILE_EMAIL");
        editor.remove("INDIVIDUAL_PROFILE_NAME");
        editor.remove("RETAIL_PROFILE_ACTIVATED");
        editor.remove("CURRENT_REALMS_CUSTOMER_TYPE");
        editor.apply();
    }
}
