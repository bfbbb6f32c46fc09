/*
 * Retrofit interface that fetches a ResourcesResponse by POST and downloads a single resource as a
 * raw stream by GET.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources.ResourcesRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources.ResourcesResponse;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.Streaming;

public interface ResourcesRestService {
    @POST("/resources/get")
    ResourcesResponse getResources(@Body ResourcesRequest request) throws RestNetworkError, RestServerError;
    @Streaming
    @GET("/resources/load")
    Response loadResources(@Query("image") String image) throws RestNetworkError, RestServerError;
}
