/*
 * Response holding a booking UUID and its chat as a list of ChatMessage entities.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class LoadChatResponse extends BaseResponse {
    public UUID bookingId;
    public List<ChatMessage> chat;
}
