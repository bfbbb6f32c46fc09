/*
 * Logs in again to each profile that preferences mark as activated, retail first and then
 * corporate, and merges the outcomes into one response. Credentials are read from stored
 * preferences and handed to the retail and corporate login actions through executeAction. A failed
 * execution rethrows its error immediately, so a retail error stops the corporate login from
 * running. A non-OK status removes that profile's logged-in flag and the current realms customer
 * type. With neither profile activated, the fresh response is returned unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;

import org.brooth.jeta.inject.Inject;

public class LoginAction extends SecurityRestAction<BaseResponse> {

    @Inject
    protected SharedPreferences prefs;

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Merged result; the corporate branch overwrites its status and message only while the
        // status still equals OK.
        BaseResponse response = new BaseResponse();
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs.contains("RETAIL_PROFILE_ACTIVATED")) {
            // A missing password is passed as null and a missing phone as an empty string.
            String password = prefs.getString("INDIVIDUAL_PROFILE_PASSWORD", null);
            String phone = prefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", "");
            RestActionResult<RetailLoginResponse> loginRetailResult = executeAction(new LoginRetailAction(password, phone));
            if (loginRetailResult.isSuccessful()) {
                RetailLoginResponse loginResponse = loginRetailResult.value;
                // A successful result with a null value counts as OK here, so nothing is cleared.
                if (loginResponse != null && loginResponse.status != ResponseStatus.OK) {
                    response.status = loginResponse.status;
                    response.errorMessage = loginResponse.errorMessage;

                    // Each removal is applied on its own through the same editor; apply writes
                    // asynchronously.
                    editor.remove("LOGGED_IN_RETAIL").apply();
                    editor.remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
                }
            } else {
                throw loginRetailResult.getError();
            }
        }
        if (prefs.contains("CORPORATE_PROFILE_ACTIVATED")) {
            String accountNumber = prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", null);
            String accountName = prefs.getString("PRIORITY_ACCOUNT_NAME", null);
            String accountPin = prefs.getString("PRIORITY_ACCOUNT_ACCOUNT_PIN", null);
            String email = prefs.getString("PRIORITY_ACCOUNT_EMAIL", null);
            String phone = prefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", null);
            // Account number, name and pin are combined into auth fields, with phone and email
            // passed separately; any of them is null when the preference is missing.
            RestActionResult<CorporateLoginResponse> loginCorporateResult = executeAction(new LoginCorporateAction(ProfileUtils.buildCorporateAuthFields(accountNumber, accountName, accountPin), phone, email));
            if (loginCorporateResult.isSuccessful()) {
                CorporateLoginResponse loginResponse = loginCorporateResult.value;
                // The first status other than OK wins. If retail already failed, a corporate
                // rejection does not change the status but still clears LOGGED_IN_CORPORATE.
                if (loginResponse != null && loginResponse.status != ResponseStatus.OK) {
                    if (response.status == ResponseStatus.OK) {
                        response.status = loginResponse.status;
                        response.errorMessage = loginResponse.errorMessage;
                    }

                    editor.remove("LOGGED_IN_CORPORATE").apply();
                    editor.remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
                }
            } else {
                // Thrown after any retail-side changes have already been applied, so those flags
                // stay cleared.
                throw loginCorporateResult.getError();
            }
        }
        return response;
    }
}
