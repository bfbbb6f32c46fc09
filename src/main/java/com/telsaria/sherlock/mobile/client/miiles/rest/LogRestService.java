/*
 * Declares the device-side remote-control calls: fetching the active requests addressed to a
 * device, and posting the result of one request back.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.GetLogRequestsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.PostLogResultRequest;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface LogRestService {

    /**
     * The deviceId argument fills the {deviceId} segment, so "d1" yields
     * "/remote-control/d1/requests/active", with a BaseLoginRequest as the body.
     */
    @POST("/remote-control/{deviceId}/requests/active")
    GetLogRequestsResponse getRequests(@Body BaseLoginRequest baseLoginRequest,
                                       @Path("deviceId") String deviceId)
            throws RestServerError, RestNetworkError;

    /**
     * Both segments come from arguments; for example, device "d1" and request "r7" give
     * "/remote-control/d1/requests/r7/result".
     */
    @POST("/remote-control/{deviceId}/requests/{requestId}/result")
    BaseResponse postResult(@Body PostLogResultRequest resultRequest,
                            @Path("deviceId") String deviceId,
                            @Path("requestId") String requestId)
            throws RestServerError, RestNetworkError;

}
