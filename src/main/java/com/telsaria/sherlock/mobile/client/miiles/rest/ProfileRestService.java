/*
 * Retrofit interface for the user profile. One call loads details and three post changes, and
 * those three return only the shared status envelope. Every method blocks until the server answers
 * or an error is thrown.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangePasswordRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangePhoneRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangeProfileRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.LoadProfileDetailsResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ProfileRestService {
    /**
     * Takes an untyped body, unlike the three save calls below, which require their matching
     * request classes.
     */
    @POST("/profile/details/load")
    LoadProfileDetailsResponse loadDetails(@Body Object request) throws RestNetworkError, RestServerError;

    /**
     * Returns only BaseResponse, so the outcome is read from its status and errorMessage rather
     * than from returned data.
     */
    @POST("/profile/details/save")
    BaseResponse saveProfileDetails(@Body ChangeProfileRequest request) throws RestNetworkError, RestServerError;

    @POST("/profile/password")
    BaseResponse changeProfilePassword(@Body ChangePasswordRequest request) throws RestNetworkError, RestServerError;

    @POST("/profile/phone")
    BaseResponse changeProfilePhone(@Body ChangePhoneRequest request) throws RestNetworkError, RestServerError;
}
