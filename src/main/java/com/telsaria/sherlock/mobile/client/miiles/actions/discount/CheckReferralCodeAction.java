/*
 * Asks the referral service to check a referral code and returns its base response unchanged; the
 * action holds no input of its own.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.telsaria.china.rest.RestError;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ReferralCodeRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class CheckReferralCodeAction extends ClientRestAction<BaseResponse> {

    @Override
    public BaseResponse execute(ClientRestManager manager) throws RestError {
        // The argument is a shared constant rather than a request built from fields, so every
        // instance makes an identical call.
        return manager.getService(ReferralCodeRestService.class).checkReferralCode(C.MOCK_OBJECT);
    }
}
