/*
 * Repeats a stored retail login with the stored password and mobile phone through
 * LoginRetailAction in relogin mode. It then removes stored retail state by the same outcome rules
 * as the corporate relogin, and on success stores the returned token as the retail marker. It
 * returns null when no marker is stored, rethrows network errors, and otherwise returns a
 * ReloginResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LoginHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ReloginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;

import org.brooth.jeta.inject.Inject;

public class ReloginRetailAction extends ReloginAction {

    /**
     * Hides ReloginAction.prefs; execute reads this field, while the inherited
     * logoutRetailCustomer reads the base field.
     */
    @Inject
    protected SharedPreferences prefs;

    @Override
    public ReloginResponse execute(RestManager restManager) throws RestError {
        // not logged in, nothing to relogin
        if (!prefs.contains("LOGGED_IN_RETAIL")) {
            return null;
        }

        // A missing password becomes the empty string, while a missing phone reaches
        // PhoneNumberUtils.getFullNumber as null.
        String password = prefs.getString("INDIVIDUAL_PROFILE_PASSWORD", "");
        String mobilePhone = PhoneNumberUtils.getFullNumber(
                prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", null));
        LoginRetailAction retailAction = new LoginRetailAction(password, mobilePhone);
        retailAction.relogin = true;

        RestActionResult<RetailLoginResponse> result = executeAction(retailAction);
        // network errors are passed to the caller
        if (result.networkError != null) {
            throw result.networkError;
        }

        // A client-side server error or on-hold status takes priority over the invalid-request
        // branch and removes the retail profile keys.
        if (LoginHelper.isClientSideServerError(result.serverError)
                || isResponseContainsOnHoldStatuses(result.value)) {
            logoutRetailCustomer();
        } else if (result.value != null
                && result.value.status == ResponseStatus.INVALID_RETAIL_REQUEST) {
            prefs.edit().remove("LOGGED_IN_RETAIL").apply();
            prefs.edit().remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
        }

        // A problem is any case other than a successful result with a non-null value whose status
        // is OK.
        hasProblems = !(result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK);
        if (hasProblems) {
            invalidCustomerType = CustomerType.RETAIL;
            if (result.value != null) {
                errorMessage = result.value.errorMessage;
            }
        } else {
            // Reached only when hasProblems is false, which requires result.value to be non-null;
            // the token's string replaces the stored marker.
            prefs.edit().putString("LOGGED_IN_RETAIL",
                    result.value.token.toString()).apply();
        }
        return new ReloginResponse(hasProblems, invalidCustomerType, errorMessage);
    }

    @Override
    public boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return LoginHelper.isLoginResponseContainsOnHoldStatuses(CustomerType.RETAIL, response);
    }
}
