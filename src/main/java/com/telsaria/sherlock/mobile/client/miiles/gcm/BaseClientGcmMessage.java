/*
 * Common push payload fields: title, alert, push message id and the related job id.
 */
package com.telsaria.sherlock.mobile.client.miiles.gcm;

public class BaseClientGcmMessage {
    public String title;
    public String alert;
    public String pushMessageId;
    public String jobId;
}
