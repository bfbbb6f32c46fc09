/*
 * Declares two Retrofit POST calls for user complaints: loading the list and creating one. Each
 * method blocks until the response arrives and reports server and network failures as
 * RestServerError and RestNetworkError.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.CreateComplaintRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.LoadComplaintRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.LoadComplaintResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Paths are appended to the endpoint of the RestAdapter the interface is created with.
 */
public interface ComplaintRestService {

    /**
     * Возвращает список жалоб пользователя
     */
    @POST("/complaint/load")
    LoadComplaintResponse loadComplaint(@Body LoadComplaintRequest request) throws RestServerError, RestNetworkError;

    /**
     * Создает жалобу
     */
    @POST("/complaint/create")
    BaseResponse createComplaint(@Body CreateComplaintRequest request) throws RestServerError, RestNetworkError;

}
