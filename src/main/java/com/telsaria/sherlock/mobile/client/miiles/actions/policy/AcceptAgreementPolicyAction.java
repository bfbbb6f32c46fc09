/*
 * Asks the server's policy-acceptance service to record that the user accepted the policy
 * agreement, and hands back the server's response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.policy;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.PolicyAcceptanceRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class AcceptAgreementPolicyAction extends SecurityRestAction<BaseResponse> {

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // The service call takes C.MOCK_OBJECT as its only argument; any RestError it raises
        // passes straight to the caller.
        return restManager.getService(PolicyAcceptanceRestService.class).acceptPolicyAgreement(C.MOCK_OBJECT);
    }
}
