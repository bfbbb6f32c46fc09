/*
 * Response that adds one ReferralCodeDto object to the fields inherited from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral;

import com.telsaria.sherlock.mobile.client.miiles.dto.referral.ReferralCodeDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class LoadReferralCodeResponse extends BaseResponse {
    public ReferralCodeDto referralCode;
}
