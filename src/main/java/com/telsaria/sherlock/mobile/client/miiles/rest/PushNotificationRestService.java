/*
 * Retrofit interface with two push notification calls: one sends a token and one confirms a
 * notification. Both return only the base status envelope.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification.NotificationConfirmRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification.NotificationTokenRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface PushNotificationRestService {
    /**
     * Posts the token wrapped in NotificationTokenRequest, and the declared errors keep network
     * failure apart from server failure.
     */
    @POST("/push/token")
    BaseResponse setPushToken(@Body NotificationTokenRequest request) throws RestNetworkError, RestServerError;
    @POST("/push/confirm")
    BaseResponse confirmPush(@Body NotificationConfirmRequest request) throws RestNetworkError, RestServerError;
}
