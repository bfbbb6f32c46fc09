/*
 * Requests referral code data from the referral service and returns the response as is; the action
 * has no state.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ReferralCodeRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.LoadReferralCodeResponse;

public class LoadReferralCodeAction extends ClientRestAction<LoadReferralCodeResponse> {

    public LoadReferralCodeAction() {

    }

    @Override
    public LoadReferralCodeResponse execute(ClientRestManager manager) throws RestError {
        // Passes a shared constant instead of a built request, so every instance makes an
        // identical call.
        return manager.getService(ReferralCodeRestService.class).loadReferralCode(C.MOCK_OBJECT);
    }
}
