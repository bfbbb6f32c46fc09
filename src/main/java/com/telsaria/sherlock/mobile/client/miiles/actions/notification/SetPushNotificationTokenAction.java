/*
 * Registers a push token for a customer type with the push notification REST service. execute
 * copies both constructor values into a NotificationTokenRequest and returns the service's
 * BaseResponse as is.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.notification;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.PushNotificationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification.NotificationTokenRequest;

public class SetPushNotificationTokenAction extends SecurityRestAction<BaseResponse> {

    private CustomerType customerType;
    private String token;

    public SetPushNotificationTokenAction(CustomerType customerType, String token) {
        this.customerType = customerType;
        this.token = token;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Only the customer type is required: a null one throws NullPointerException before the
        // service is contacted. The token is sent as given, so a null or empty token still
        // produces a request.
        Preconditions.checkNotNull(customerType);
        NotificationTokenRequest request = new NotificationTokenRequest();
        request.customerType = customerType;
        request.token = token;
        return restManager.getService(PushNotificationRestService.class).setPushToken(request);
    }

}
