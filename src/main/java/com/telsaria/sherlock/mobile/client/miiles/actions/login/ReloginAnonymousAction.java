/*
 * Repeats the anonymous login when an anonymous marker is stored and turns the outcome into a
 * ReloginResponse; with no marker stored, it returns null.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ReloginResponse;

import org.brooth.jeta.inject.Inject;

public class ReloginAnonymousAction extends ReloginAction {

    /**
     * Hides ReloginAction.prefs; execute reads this field, which ReloginAnonymousAction_Metacode
     * fills.
     */
    @Inject
    protected SharedPreferences prefs;

    @Override
    public ReloginResponse execute(RestManager restManager) throws RestError {
        // not logged in, nothing to relogin
        if (!prefs.contains("LOGGED_IN_ANONYMOUS")) {
            return null;
        }

        RestActionResult<BaseResponse> result = executeAction(new LoginAnonymousAction());
        // network errors are passed to the caller
        if (result.networkError != null) {
            // Rethrown before the outcome is judged, so a network failure never yields a
            // ReloginResponse.
            throw result.networkError;
        }

        // A successful result whose value has status OK gives hasProblems false, with a null type
        // and message. Any other case marks ANONYMOUS, but no stored key is removed.
        hasProblems = !(result.isSuccessful() && result.value != null && result.value.status == ResponseStatus.OK);
        if (hasProblems) {
            invalidCustomerType = CustomerType.ANONYMOUS;
            if (result.value != null) {
                errorMessage = result.value.errorMessage;
            }
        }
        return new ReloginResponse(hasProblems, invalidCustomerType, errorMessage);
    }
}
