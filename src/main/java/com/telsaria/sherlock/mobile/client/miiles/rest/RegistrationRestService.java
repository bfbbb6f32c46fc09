/*
 * Retrofit interface for registration and password recovery. Four of its five calls send the same
 * PhoneRequest body to different endpoints, and the fifth sends a full RegistrationRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.RegistrationRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.RegistrationResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface RegistrationRestService {
    @POST("/registration/phone/validate")
    BaseResponse validatePhone(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
    /**
     * The only call whose body and result types, RegistrationRequest and RegistrationResponse,
     * appear nowhere else in this interface.
     */
    @POST("/registration/new")
    RegistrationResponse registration(@Body RegistrationRequest request) throws RestNetworkError, RestServerError;
    /**
     * Returns PhoneResponse rather than BaseResponse, so recovery yields data that the status-only
     * calls here do not.
     */
    @POST("/registration/password")
    PhoneResponse recoveryPassword(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
    /**
     * Shares the /registration/password path prefix with recoveryPassword but is a separate
     * endpoint that returns only status.
     */
    @POST("/registration/password/callback")
    BaseResponse requestCall(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
    @POST("/registration/check")
    BaseResponse checkUserRegistered(@Body PhoneRequest request) throws RestNetworkError, RestServerError;
}
