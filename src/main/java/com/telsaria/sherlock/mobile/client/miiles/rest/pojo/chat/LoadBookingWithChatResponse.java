/*
 * Response giving a booking UUID and whether its chat is available, false unless set.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.UUID;

public class LoadBookingWithChatResponse extends BaseResponse {
    public UUID bookingId;
    public boolean bookingChatAvailable = false;
}
