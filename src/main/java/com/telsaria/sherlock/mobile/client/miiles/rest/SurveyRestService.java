/*
 * Retrofit interface for a booking's survey and tips: loading, confirming and reading back a
 * survey, then loading a tip range and submitting a tip. Every load call takes a BookingIdRequest,
 * so each is keyed by booking UUID plus the inherited customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.ConfirmSurveyRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.LoadSurveyResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.LoadSurveyResultResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.SubmitTipsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.TipsRangeResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface SurveyRestService {
    /**
     * The survey and result loads share BookingIdRequest, and only the confirm and submit calls
     * use their own request classes.
     */
    @POST("/survey/load")
    LoadSurveyResponse loadSurvey(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;
    @POST("/survey/confirm")
    BaseResponse confirmSurvey(@Body ConfirmSurveyRequest request) throws RestNetworkError, RestServerError;
    @POST("/survey/result")
    LoadSurveyResultResponse loadSurveyResult(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;
    /**
     * Uses the /tips prefix rather than /survey, yet sits in this interface with the survey calls.
     */
    @POST("/tips/range")
    TipsRangeResponse loadTipsRange(@Body BookingIdRequest request) throws RestNetworkError, RestServerError;
    @POST("/tips/submit")
    BaseResponse confirmTips(@Body SubmitTipsRequest request) throws RestNetworkError, RestServerError;
}
