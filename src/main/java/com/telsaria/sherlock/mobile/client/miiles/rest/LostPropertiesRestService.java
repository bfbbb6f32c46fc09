/*
 * Declares POST calls that load, add, edit and delete a user's lost items; loading is keyed by a
 * booking number.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BookingIdRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.AddLostPropertyRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.EditLostPropertyRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.LostPropertiesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.LostPropertyRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface LostPropertiesRestService {

    /**
     * Возвращает список забытых вещей пользователя.
     *
     * Параметр запроса – номер бронирования.
     */
    @POST("/lost/load")
    LostPropertiesResponse loadLostProperties(@Body BookingIdRequest command) throws RestServerError, RestNetworkError;

    /**
     * Returns only a BaseResponse with no item data; loadLostProperties is the only call here that
     * returns items.
     */
    @POST("/lost/add")
    BaseResponse addLostProperty(@Body AddLostPropertyRequest command) throws RestServerError, RestNetworkError;

    /**
     * Editing sends an EditLostPropertyRequest and, like adding, gets back a plain BaseResponse.
     */
    @POST("/lost/edit")
    BaseResponse editLostProperty(@Body EditLostPropertyRequest command) throws RestServerError, RestNetworkError;

    /**
     * Deletion takes a LostPropertyRequest, a type separate from the add and edit requests.
     */
    @POST("/lost/delete")
    BaseResponse deleteLostProperty(@Body LostPropertyRequest command) throws RestServerError, RestNetworkError;


}
