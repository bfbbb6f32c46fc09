/*
 * Declares three POST calls that check corporate credentials, retail credentials and the
 * application version. Each sends its request object as the body, serialized by the adapter's
 * converter, and returns the typed response synchronously.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginRequest;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Unlike the corporate and retail calls in LoginRestService, none of these methods adds the
 * no-resolved-error-codes header. checkApplicationVersion takes the plain BaseLoginRequest base
 * type.
 */
public interface CredentialsRestService {

    /**
     * Проверка корпоративного клиента
     */
    @POST("/credentials/corporate")
    CorporateLoginResponse checkAccountCredentials(@Body CorporateLoginRequest request) throws RestServerError, RestNetworkError;

    /**
     * Проверка физического клиента
     */
    @POST("/credentials/retail")
    BaseResponse checkRetailCredentials(@Body RetailLoginRequest request) throws RestServerError, RestNetworkError;

    /**
     * Проверка версии приложения
     */
    @POST("/credentials/application")
    ApplicationVersionResponse checkApplicationVersion(@Body BaseLoginRequest request) throws RestServerError, RestNetworkError;

}
