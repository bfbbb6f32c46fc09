/*
 * Declares the three POST calls of a preliminary booking's lifecycle: make creates it, check
 * verifies it, and cancel withdraws one made earlier.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCancelRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCheckRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferCheckResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer.JobOfferResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * makeOffer and checkOffer return their own typed responses, while cancelOffer returns only a
 * BaseResponse. Each call runs synchronously on the caller's thread and reports failures as
 * RestServerError or RestNetworkError.
 */
public interface JobOfferRestService {

    /**
     * Создает предварительное бронирование
     */
    @POST("/offer/make")
    JobOfferResponse makeOffer(@Body JobOfferRequest jobOfferRequest) throws RestServerError, RestNetworkError;

    /**
     * Проверяет предварительное бронирование
     */
    @POST("/offer/check")
    JobOfferCheckResponse checkOffer(@Body JobOfferCheckRequest jobOfferCheckRequest) throws RestServerError, RestNetworkError;

    /**
     * Отменяет предварительное бронирование, созданное ранее
     */
    @POST("/offer/cancel")
    BaseResponse cancelOffer(@Body JobOfferCancelRequest jobOfferCancelRequest) throws RestServerError, RestNetworkError;

}
