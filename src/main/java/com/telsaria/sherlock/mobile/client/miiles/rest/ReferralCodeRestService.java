/*
 * Retrofit interface that loads, checks and applies referral codes, each as a synchronous POST
 * that returns a parsed response.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.LoadReferralCodeResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.ReferralCodeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.referral.ReferralCodeResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ReferralCodeRestService {
    @POST("/referralCode/load")
    LoadReferralCodeResponse loadReferralCode(@Body Object request) throws RestNetworkError, RestServerError;

    /**
     * Shares the untyped body style of load but returns only BaseResponse, so its outcome is read
     * from status and errorMessage.
     */
    @POST("/referralCode/check")
    BaseResponse checkReferralCode(@Body Object request) throws RestNetworkError, RestServerError;

    /**
     * The only call here with a typed request, ReferralCodeRequest, and it has its own response
     * class.
     */
    @POST("/referralCode/apply")
    ReferralCodeResponse applyReferralCode(@Body ReferralCodeRequest request) throws RestNetworkError, RestServerError;
}
