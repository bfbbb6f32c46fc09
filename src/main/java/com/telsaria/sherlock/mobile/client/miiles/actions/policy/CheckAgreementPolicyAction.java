/*
 * Decides whether the user still has to accept the policy agreement, starting from the initial
 * settings. If those cannot be loaded, the result is INVALID_REQUEST. If they do not require
 * agreement, the result is marked accepted. Otherwise the server's own agreement check is returned
 * with the settings attached.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.policy;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.PolicyAcceptanceRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.SettingRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.InitialSettingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy.PolicyAgreementResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.taxidroid.client.miiles.R;

public class CheckAgreementPolicyAction extends SecurityRestAction<PolicyAgreementResponse> {

    @Override
    public PolicyAgreementResponse execute(RestManager restManager) throws RestError {
        PolicyAgreementResponse result = new PolicyAgreementResponse();
        // Defaults to accepted so that, when the settings do not require agreement, the result
        // returned at the end tells the caller nothing blocks them.
        result.accepted = true;
        InitialSettingsResponse initialSettingsResponse = restManager.getService(SettingRestService.class).getInitialSettings(new InitialSettingsRequest());

        // A null response, a non-OK status or missing settings all count as a server failure; the
        // message comes from the inherited app's string resources.
        if (initialSettingsResponse == null || initialSettingsResponse.status != ResponseStatus.OK || initialSettingsResponse.initialSettings == null) {
            result.status = ResponseStatus.INVALID_REQUEST;
            result.errorMessage = app.getString(R.string.serverError);
            return result;
        }

        if (initialSettingsResponse.initialSettings.requirePolicyAgreement) {
            // Replaces the default result entirely, so accepted now comes from the server; if the
            // server replies with null, null is returned.
            result = restManager.getService(PolicyAcceptanceRestService.class).checkPolicyAgreement(C.MOCK_OBJECT);
            if (result != null) {
                result.initialSettings = initialSettingsResponse.initialSettings;
            }
        }

        return result;
    }
}
