/*
 * Request carrying only a push message id string, with no inherited fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.notification;

public class NotificationConfirmRequest {

    public String pushMessageId;
}
