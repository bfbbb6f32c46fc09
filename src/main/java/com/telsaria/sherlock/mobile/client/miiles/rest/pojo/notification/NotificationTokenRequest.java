/*
 * Adds a token string to the customer fields inherited from CustomerRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

public class NotificationTokenRequest extends CustomerRequest {

    public String token;
}
