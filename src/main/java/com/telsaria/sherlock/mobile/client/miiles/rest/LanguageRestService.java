/*
 * Declares one POST call that sends the chosen language to the server in a SetLanguageRequest and
 * returns a BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.language.SetLanguageRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LanguageRestService {

    /**
     * Blocks until the server replies or a declared error is thrown.
     */
    @POST("/language/set")
    BaseResponse setLanguage(@Body SetLanguageRequest request) throws RestServerError, RestNetworkError;

}
