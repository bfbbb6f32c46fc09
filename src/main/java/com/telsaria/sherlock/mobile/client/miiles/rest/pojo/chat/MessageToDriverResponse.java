/*
 * Response to sending a driver message, returning only a Date timestamp.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.Date;

public class MessageToDriverResponse extends BaseResponse {
    public Date timestamp;
}
