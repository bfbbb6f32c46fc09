/*
 * Retrofit interface for two policy agreement calls, each a synchronous POST of a request body,
 * declared to throw separate network and server errors.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy.PolicyAgreementResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PolicyAcceptanceRestService {
    /**
     * The body is typed Object, so any serializable value can be sent, and only this call returns
     * agreement data.
     */
    @POST("/policy/agreement/check")
    PolicyAgreementResponse checkPolicyAgreement(@Body Object request) throws RestNetworkError, RestServerError;

    @POST("/policy/agreement/accept")
    BaseResponse acceptPolicyAgreement(@Body Object request) throws RestNetworkError, RestServerError;
}
