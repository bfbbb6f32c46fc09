/*
 * Sends a non-empty referral code to the referral service and returns the server's response with
 * that same code copied onto it.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.ReferralCodeRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.ReferralCodeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.ReferralCodeResponse;

public class ApplyInvitationCodeAction extends ClientRestAction<ReferralCodeResponse> {

    private final String code;

    public ApplyInvitationCodeAction(String code) {
        this.code = code;
    }

    @Override
    public ReferralCodeResponse execute(ClientRestManager manager) throws RestError {
        // The code is checked here rather than in the constructor, so a null or empty code is
        // accepted at construction and fails only here with IllegalStateException, before any
        // request is sent.
        Preconditions.checkState(StringUtils.isNotEmpty(code));

        ReferralCodeRequest request = new ReferralCodeRequest();
        request.referralCode = code;

        ReferralCodeResponse response = manager.getService(ReferralCodeRestService.class).applyReferralCode(request);
        // Replaces whatever referralCode the server returned, so callers read back the exact code
        // they submitted.
        response.referralCode = code;
        return response;
    }
}
