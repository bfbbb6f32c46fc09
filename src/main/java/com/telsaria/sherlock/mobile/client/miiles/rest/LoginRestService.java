/*
 * Declares the POST calls for signing in as a corporate partner, a retail customer or anonymously,
 * for logging out any client, and for finding realms. Only the corporate and retail logins send
 * the header no-resolved-error-codes: 1; anonymous login, logout and realm lookup use default
 * headers. logout takes a CustomerDataRequest rather than a login request.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RealmsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RealmsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * Corporate and retail logins return typed responses, while anonymous login and logout return a
 * bare BaseResponse. Every method runs synchronously and throws RestServerError or
 * RestNetworkError.
 */
public interface LoginRestService {

    /**
     * Авторизация корпоративного партнера
     */
    @Headers("no-resolved-error-codes: 1")
    @POST("/login/corporate")
    CorporateLoginResponse loginCorporate(@Body CorporateLoginRequest request) throws RestServerError, RestNetworkError;

    /**
     * Авторизация физического лица
     */
    @Headers("no-resolved-error-codes: 1")
    @POST("/login/retail")
    RetailLoginResponse loginRetail(@Body RetailLoginRequest request) throws RestServerError, RestNetworkError;

    /**
     * Анонимная авторизация
     */
    @POST("/login/anonymous")
    BaseResponse loginAnonymous(@Body BaseLoginRequest request) throws RestServerError, RestNetworkError;

    /**
     * Деавторизация любого клиента
     */
    @POST("/login/logout")
    BaseResponse logout(@Body CustomerDataRequest request) throws RestServerError, RestNetworkError;

    /**
     * Возвращение списка реалмов
     */
    @POST("/realms/find")
    RealmsResponse findRealms(@Body RealmsRequest request) throws RestServerError, RestNetworkError;

}
