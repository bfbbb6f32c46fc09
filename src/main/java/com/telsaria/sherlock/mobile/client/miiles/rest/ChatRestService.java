/*
 * Declares the three chat endpoints as a Retrofit interface whose methods post their request
 * object as a JSON body and return the parsed reply synchronously, throwing RestNetworkError or
 * RestServerError on failure.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest;

import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.LoadChatResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MarkMessageAsReadRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.MessageToDriverResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ChatRestService {
    @POST("/chat/load")
    LoadChatResponse loadChat(@Body LoadChatRequest request) throws RestNetworkError, RestServerError;

    @POST("/chat/send")
    MessageToDriverResponse sendMessage(@Body MessageToDriverRequest request) throws RestNetworkError, RestServerError;

    /**
     * Returns only BaseResponse, so no message data comes back; loadChat is the call that returns
     * messages.
     */
    @POST("/chat/markRead")
    BaseResponse markMessagesAsRead(@Body MarkMessageAsReadRequest request) throws RestNetworkError, RestServerError;
}
