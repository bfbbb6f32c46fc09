/*
 * Declares three POST calls that read the contact book, all taking a LoadAvailableContactsRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadAvailableContactsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger.LoadPassengersResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * loadAvailableContacts and loadAvailablePassengers differ only in path, and both return
 * LoadAvailableContactsResponse. loadPassengers, on the shorter /contactBook/load/available path,
 * returns LoadPassengersResponse. Because the request type is shared, one request object can be
 * sent to any of the three.
 */
public interface PassengerRestService {

    /**
     * Возвращает список доступных контактов.
     */
    @POST("/contactBook/load/available/contacts")
    LoadAvailableContactsResponse loadAvailableContacts(@Body LoadAvailableContactsRequest request) throws RestServerError, RestNetworkError;

    /**
     * Возвращает cписок доступных пассажиров.
     */
    @POST("/contactBook/load/available/passengers")
    LoadAvailableContactsResponse loadAvailablePassengers(@Body LoadAvailableContactsRequest command) throws RestServerError, RestNetworkError;

    /**
     * Возвращает список пассажиров.
     */
    @POST("/contactBook/load/available")
    LoadPassengersResponse loadPassengers(@Body LoadAvailableContactsRequest command) throws RestServerError, RestNetworkError;

}
