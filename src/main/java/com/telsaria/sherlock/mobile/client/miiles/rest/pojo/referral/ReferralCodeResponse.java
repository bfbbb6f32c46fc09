/*
 * Response returning a referral code string and a message text beside BaseResponse fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ReferralCodeResponse extends BaseResponse {
    public String referralCode;
    public String message;
}
