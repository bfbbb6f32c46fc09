/*
 * Asks the push notification REST service to confirm one pushed message, identified by the id
 * given at construction. execute builds a NotificationConfirmRequest carrying that id and returns
 * the service's BaseResponse unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.notification;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.PushNotificationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification.NotificationConfirmRequest;

public class ConfirmPushNotificationAction extends SecurityRestAction<BaseResponse> {

    private String pushMessageId;

    public ConfirmPushNotificationAction(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Throws IllegalStateException before any request is built unless the id passes
        // StringUtils.isNotEmpty, so an empty id never reaches the server.
        Preconditions.checkState(StringUtils.isNotEmpty(pushMessageId));
        NotificationConfirmRequest request = new NotificationConfirmRequest();
        request.pushMessageId = pushMessageId;
        return restManager.getService(PushNotificationRestService.class).confirmPush(request);
    }

}
