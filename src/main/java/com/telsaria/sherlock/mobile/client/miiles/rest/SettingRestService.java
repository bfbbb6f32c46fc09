/*
 * Retrofit interface that loads three kinds of settings by synchronous POST. The body types
 * differ: a client description with defaults, an untyped object, and a list of customer types.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerDataRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.InitialSettingsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.BookingSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.SystemSettingsResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface SettingRestService {
    /**
     * InitialSettingsRequest already holds default client and device type strings, so a new
     * instance can be sent without setting anything.
     */
    @POST("/settings/initial")
    InitialSettingsResponse getInitialSettings(@Body InitialSettingsRequest request) throws RestNetworkError, RestServerError;

    @POST("/settings/system")
    SystemSettingsResponse getSystemSettings(@Body Object request) throws RestNetworkError, RestServerError;

    /**
     * The booking settings returned depend on the customerTypes list carried in the body.
     */
    @POST("/settings/booking")
    BookingSettingsResponse getBookingSettings(@Body CustomerDataRequest customerDataRequest) throws RestNetworkError, RestServerError;
}
