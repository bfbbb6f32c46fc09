/*
 * Repeats a stored corporate login by rebuilding its auth fields from preferences and running
 * LoginCorporateAction in relogin mode. A client-side server error or an on-hold status removes
 * the whole corporate login through logoutCorporateCustomer. An INVALID_CORPORATE_REQUEST status
 * removes only the marker and realm type, and any other outcome removes nothing. It returns a
 * ReloginResponse, or null when no corporate marker is stored.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LoginHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ReloginResponse;

import java.util.List;

import org.brooth.jeta.inject.Inject;

public class ReloginCorporateAction extends ReloginAction {

    /**
     * Hides ReloginAction.prefs; execute reads this field, while the inherited
     * logoutCorporateCustomer reads the base field.
     */
    @Inject
    protected SharedPreferences prefs;

    @Override
    public ReloginResponse execute(RestManager restManager) throws RestError {
        // not logged in, nothing to relogin
        if (!prefs.contains("LOGGED_IN_CORPORATE")) {
            return null;
        }

        // A missing account number, name or PIN reaches ProfileUtils.buildCorporateAuthFields as
        // null.
        List<AuthFieldValue> authFieldValueList = ProfileUtils.buildCorporateAuthFields(
                prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null),
                prefs.getString("PRIORITY_ACCOUNT_NAME", null),
                prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", null)
        );
        LoginCorporateAction corporateAction = new LoginCorporateAction(authFieldValueList);
        corporateAction.relogin = true;

        RestActionResult<CorporateLoginResponse> result = executeAction(corporateAction);
        // network errors are passed to the caller
        if (result.networkError != null) {
            throw result.networkError;
        }

        // Because of the else-if, this branch takes priority over the invalid-request branch.
        if (LoginHelper.isClientSideServerError(result.serverError)
                || isResponseContainsOnHoldStatuses(result.value)) {
            logoutCorporateCustomer();
        } else if (result.value != null
                && result.value.status == ResponseStatus.INVALID_CORPORATE_REQUEST) {
            // Two separate editors, each applied, remove the marker and then the realm type, while
            // the stored account details stay.
            prefs.edit().remove("LOGGED_IN_CORPORATE").apply();
            prefs.edit().remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
        }

        // A problem is any case other than a successful result with a non-null value whose status
        // is OK; the server's message is kept only when a value came back.
        hasProblems = !(result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK);
        if (hasProblems) {
            invalidCustomerType = CustomerType.CORPORATE;
            if (result.value != null) {
                errorMessage = result.value.errorMessage;
            }
        }
        return new ReloginResponse(hasProblems, invalidCustomerType, errorMessage);
    }

    /**
     * Delegates to LoginHelper with CORPORATE instead of the base class's false default.
     */
    @Override
    public boolean isResponseContainsOnHoldStatuses(BaseResponse response) {
        return LoginHelper.isLoginResponseContainsOnHoldStatuses(CustomerType.CORPORATE, response);
    }
}
