/*
 * Response with the latest ChatMessage plus total and unread counts, both starting at zero;
 * message stays null if unset.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class GetChatLastMessageResponse extends BaseResponse {
    public int messageCount = 0;
    public int unreadMessageCount = 0;
    public ChatMessage message;
}
